/*
 * Lets the tween engine move a Box2D body: getValues reports the body's position as two values,
 * and setValues moves the body to the interpolated point.
 */
package com.landero.ludo.Animation;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.physics.box2d.Body;

public class BodyAccessor implements TweenAccessor<Body> {
    public static final int POS_XY = 1;
    @Override
    public int getValues(Body target, int tweenType, float[] returnValues) {
        switch (tweenType) {

            case POS_XY:
                returnValues[0] = target.getPosition().x;
                returnValues[1] = target.getPosition().y;
                return 2;

            default:
                // An unknown type fails the assertion when assertions are on; otherwise -1 is
                // returned.
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues( Body target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case POS_XY:
                // setTransform also sets the angle, so every update leaves the body at angle 0.
                target.setTransform(newValues[0],newValues[1],0);
                break;
        }
    }
}
