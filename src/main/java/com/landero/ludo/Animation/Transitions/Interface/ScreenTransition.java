/*
 * Contract for drawing a transition between two screen snapshots, where percent gives how far the
 * transition has progressed.
 */
package com.landero.ludo.Animation.Transitions.Interface;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public interface ScreenTransition {

    void render(Batch batch,Texture currentScreenTexture, Texture nextScreenTexture, float percent);
}
