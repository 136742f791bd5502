/*
 * Ready-made animations for actors, each built as a Timeline of ActorAccessor tweens and started
 * on the caller's TweenManager, which must be updated each frame for them to play. clicked runs a
 * callback when its short press effect ends. pop loops forever, animBit repeats a set number of
 * times, and show and topDown play once.
 */
package com.landero.ludo.Animation;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Anim {


    /**
     * Scales up to 1.1 and back to 1 over 0.05 s each, then pauses 0.01 s; onfinish runs only
     * after the whole sequence completes, about 0.11 s after the call.
     */
    public static void clicked(Actor target,final TweenManager tweenManager,final Runnable onfinish){
        Timeline.createSequence()
                .push(Tween.to(target, ActorAccessor.SCALE_XY, .05f).target(1.1f, 1.1f).ease(TweenEquations.easeOutExpo))
                .push(Tween.to(target, ActorAccessor.SCALE_XY, .05f).target(1, 1).ease(TweenEquations.easeOutElastic))
                .pushPause(.01f)
                .setCallback(new TweenCallback()
                {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        if(type==TweenCallback.COMPLETE) onfinish.run();
                    }
                })
                .start(tweenManager);
    }


    /**
     * Grows to 1.1 over 0.8 s, then yoyos back and forth with a 0.2 s gap; the repeat count of -1
     * never ends, so the timeline runs until the manager removes it.
     */
    public static void pop(Actor target,TweenManager tweenManager){
        Timeline.createParallel()
                .repeatYoyo(-1,.2f)
                .push(Tween.to(target, ActorAccessor.SCALE_XY,.8f)
                        .target(1.1f,1.1f)
                        .ease(TweenEquations.easeInOutQuad))
                .start(tweenManager);
    }
    /**
     * Animates the font scale, so target must be a Label; after the first pass it repeats four
     * more times, swinging between the start scale and 2 with 0.4 s between passes.
     */
    public static void animBit(Actor target, TweenManager tweenManager){
        Timeline.createParallel()
                .repeatYoyo(4,.4f)
                .push(Tween.to(target,ActorAccessor.FONT_SCALE_XY,.6f)
                .target(2,2)
                .ease(TweenEquations.easeOutQuart))
                .start(tweenManager);
    }

    /**
     * After a 1 s delay, runs five 0.8 s steps in order: tilt to 20 degrees, shrink to 0.8, tilt
     * to -20, grow back to 1, settle at 0, about 5 s in all.
     */
    public static void show(Actor target,TweenManager tweenManager){
        Timeline.createSequence()
                .delay(1)
                .push(Tween.to(target,ActorAccessor.ROTATE,.8f)
                    .target(20.0f)
                .ease(TweenEquations.easeOutElastic))
                .push(Tween.to(target,ActorAccessor.SCALE_XY,.8f)
                .target(.8f,.8f)
                .ease(TweenEquations.easeInOutQuint))
                .push(Tween.to(target,ActorAccessor.ROTATE,.8f)
                .target(-20.0f)
                .ease(TweenEquations.easeOutElastic))
                .push(Tween.to(target,ActorAccessor.SCALE_XY,.8f)
                .target(1.0f,1.0f)
                .ease(TweenEquations.easeInOutQuint))
                .push(Tween.to(target,ActorAccessor.ROTATE,.8f)
                .target(0f)
                .ease(TweenEquations.easeOutBack))
                .start(tweenManager);

    }

    /**
     * Slides the actor to y 0 while fading it in to full opacity; both start together, the move
     * taking 0.6 s and the fade 0.4 s.
     */
    public static void topDown(Actor target,TweenManager tweenManager){
        Timeline.createSequence()
                .push(Timeline.createParallel()
                .push(Tween.to(target, ActorAccessor.POS_Y, .6f).target(0).ease(TweenEquations.easeOutExpo))
                .push(Tween.to(target, ActorAccessor.OPACITY, .4f).target(1))
                ).start(tweenManager);
    }
}
