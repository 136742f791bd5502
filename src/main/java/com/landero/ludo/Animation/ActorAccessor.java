/*
 * Lets the Universal Tween Engine animate scene2d actors: getValues reads the current numbers for
 * a tween type into the engine's buffer and returns how many it wrote, and setValues writes
 * interpolated numbers back. The tween type constants pick the property. Both methods must agree
 * on the count and order of values for each type, because the engine sizes each tween by the
 * number getValues returns.
 */
package com.landero.ludo.Animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ActorAccessor implements TweenAccessor<Actor>
{
	/**
	 * Tween type identifiers passed to Tween.to; each must be distinct and handled in both switch
	 * statements.
	 */
	public static final int POS_XY = 1;
	public static final int CPOS_XY = 2;
	public static final int SCALE_XY = 3;
	public static final int OPACITY = 4;
	public static final int ROTATE = 5;
	public static final int POS_Y = 6;
	public static final int WIDTH = 7;
	public static final int POS_X = 8;
	public static final int HEIGHT = 9;
	public static final int FONT_SCALE_XY = 10;
	
	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		
		// Works only when the actor is a Label; any other actor fails the cast.
		case FONT_SCALE_XY:
			returnValues[0] = ((Label)target).getFontScaleX();
			returnValues[1] = ((Label)target).getFontScaleY();
			return 2;

		case HEIGHT:
			returnValues[0] = target.getHeight();
			return 1;

		case POS_X:
			returnValues[0] = target.getX();
			return 1;
			
		case WIDTH:
			returnValues[0] = target.getWidth();
			return 1;
			
		case POS_Y:
			returnValues[0] = target.getY();
			return 1;
			
		case ROTATE:
			returnValues[0] = target.getRotation();
			return 1;
			
		case OPACITY:
			returnValues[0] = target.getColor().a;
			return 1;
			
		case POS_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;

		// Reports the actor's centre rather than its corner: for x 100 and width 40 the value is
		// 120.
		case CPOS_XY:
			returnValues[0] = target.getX() + target.getWidth()/2;
			returnValues[1] = target.getY() + target.getHeight()/2;
			return 2;

		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;

		// An unknown type fails the assertion when assertions are on; otherwise -1 is returned.
		default:
			assert false; return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		Color c;
		switch (tweenType) {
		
		case FONT_SCALE_XY:
			((Label) target).setFontScale(newValues[0], newValues[1]);
			break;
			
		case HEIGHT:
			target.setHeight(newValues[0]);
			break;
			
		case POS_X:
			target.setX(newValues[0]);
			break;
			
		case WIDTH :
			target.setWidth(newValues[0]);
			break;
		
		case POS_Y :
			target.setY(newValues[0]);
			break;
			
		case ROTATE:
			target.setRotation(newValues[0]);
			break;
			
		// Only the alpha channel changes; red, green and blue keep their current values.
		case OPACITY :
			c =target.getColor();
			c.set(c.r, c.g, c.b, newValues[0]);
			target.setColor(c);
			break;
			
		case POS_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;

		case CPOS_XY:
			// Turns a centre back into a corner: a centre x of 120 with width 40 places x at 100.
			target.setPosition(newValues[0] - target.getWidth()/2, newValues[1] - target.getHeight()/2);
			break;
			
		case SCALE_XY:
			target.setScale(newValues[0], newValues[1]);
			break;

		// Unknown types leave the actor unchanged.
		default:
			break;
		}
	}

}
