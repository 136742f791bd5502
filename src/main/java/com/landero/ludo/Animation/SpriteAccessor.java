/*
 * Lets the tween engine animate a Sprite's position, scale and rotation. getValues returns one
 * value for rotation and two for position or scale, and setValues must read back the same count in
 * the same order.
 */
package com.landero.ludo.Animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor  implements TweenAccessor<Sprite>
{
	/**
	 * Tween types numbered independently of ActorAccessor's, so a value has meaning only with this
	 * accessor.
	 */
	public static final int POS_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATE = 3;
	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType) {

			case ROTATE:
				returnValues[0] = target.getRotation();
				return 1;

			case POS_XY:
				returnValues[0] = target.getX();
				returnValues[1] = target.getY();
				return 2;

			case SCALE_XY:
				returnValues[0] = target.getScaleX();
				returnValues[1] = target.getScaleY();
				return 2;

			default:
				assert false;
				return -1;
		}
	}
	@Override
	public void setValues( Sprite target, int tweenType, float[] newValues) {
		// Any other type leaves the sprite unchanged.
		switch (tweenType) {
			case POS_XY:
				target.setPosition(newValues[0],newValues[1]);
				break;
			case ROTATE:
				target.setRotation(newValues[0]);
				break;
			case SCALE_XY:
				target.setScale(newValues[0], newValues[1]);
				break;
		}
	}
}
