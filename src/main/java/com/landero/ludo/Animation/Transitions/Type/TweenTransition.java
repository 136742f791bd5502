/*
 * A ScreenTransition with no state, built through its no-argument constructor; render receives the
 * batch, both screen textures and the progress value.
 */
package com.landero.ludo.Animation.Transitions.Type;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.landero.ludo.Animation.Transitions.Interface.ScreenTransition;

public class TweenTransition implements ScreenTransition
{

	public TweenTransition() {
	}

	@Override
	public void render(Batch batch, Texture currentScreenTexture, Texture nextScreenTexture, float percent) {
	}

}
