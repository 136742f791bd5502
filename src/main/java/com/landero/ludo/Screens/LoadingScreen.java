/*
 * Splash screen that animates two logo images into place while the game's assets load, then moves
 * to MenuScreen once the animation and the loading are both done. show builds the timeline and
 * starts loading, and update checks both conditions every frame.
 */
package com.landero.ludo.Screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.landero.ludo.Animation.ActorAccessor;
import com.landero.ludo.Ludo;

public class LoadingScreen extends Screens {
    /**
     * Built in show, so update relies on show having run first.
     */
    private Timeline animeLine;
    public LoadingScreen(Ludo game) {
        super(game, "loading");
    }

    @Override
    public void show() {
        super.show();
        Image play = sc.get(Image.class, "i_play");
        Image dream = sc.get(Image.class, "i_dream");

        // Two branches run side by side, one per image. After a 1.8 s delay, each image slides to
        // its target x with an elastic ease while fading in over 0.4 s, then scales to 1.3 and
        // back to 1.0. The play branch takes 1.8+2.8+0.3+0.4 = 5.3 s and the dream branch takes
        // 1.8+2.8+0.6+0.8 = 6.0 s, so the whole timeline ends after about 6 s. Dream's x uses
        // width/2.8, so it is not exactly centred: on a 480 stage a 280 wide image lands at
        // 240-100 = 140.
        animeLine = Timeline.createParallel()
                .push(Timeline.createSequence()
                        .push(Timeline.createParallel()
                                .delay(1.8f)
                                .push(Tween.to(play, ActorAccessor.POS_X, 2.8f)
                                        .target((sc.stage.getWidth() / 2) - (play.getWidth() / 2))
                                        .ease(TweenEquations.easeOutElastic))
                                .push(Tween.to(play, ActorAccessor.OPACITY, .4f).target(1))
                        )
                        .push(Timeline.createSequence()
                                .push(Tween.to(play, ActorAccessor.SCALE_XY, .3f).target(1.3f, 1.3f))
                                .push(Tween.to(play, ActorAccessor.SCALE_XY, .4f).target(1.0f, 1.0f).ease(TweenEquations.easeOutExpo))))
                .push(Timeline.createSequence()
                        .push(Timeline.createParallel()
                                .delay(1.8f)
                                .push(Tween.to(dream, ActorAccessor.POS_X, 2.8f).ease(TweenEquations.easeOutElastic)
                                        .target((sc.stage.getWidth() / 2) - (dream.getWidth() / 2.8f)))
                                .push(Tween.to(dream, ActorAccessor.OPACITY, .4f).target(1))
                        )
                        .push(Timeline.createSequence()
                                .push(Tween.to(dream, ActorAccessor.SCALE_XY, .6f).target(1.3f, 1.3f))
                                .push(Tween.to(dream, ActorAccessor.SCALE_XY, .8f).target(1.0f, 1.0f).ease(TweenEquations.easeOutExpo))))
                .start(sc.tweenManager);
        // Loading starts once the timeline is running, so both go on together.
        game.assets.loadAssets();

    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // Both must hold. A fast load still waits for the roughly 6 s animation, and a slow load
        // keeps the splash up after the animation ends.
        if (animeLine.isFinished() && game.assets.isUpdated()) {
            game.setScreen(new MenuScreen(game));
        }
    }



}
