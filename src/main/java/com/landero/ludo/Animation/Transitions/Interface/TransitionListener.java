/*
 * Callbacks that report when a screen transition starts and when it finishes.
 */
package com.landero.ludo.Animation.Transitions.Interface;

public interface TransitionListener
{
	public void onTransitionFinished();
	public void onTransitionStart();
}
