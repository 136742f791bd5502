/*
 * Settings screen built from the "setting" layout. It creates player-type and slider actors and
 * loads both sliders from prefs. Play starts a single-player PlayScreen only when isReady finds at
 * least two players that are not none. Otherwise every empty slot pulses as feedback.
 */
package com.landero.ludo.Screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.landero.ludo.Animation.ActorAccessor;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Ludo;
import com.landero.ludo.TileActors.TileSlider;
import com.landero.ludo.TileActors.TiledType;
import com.landero.ludo.Tools.Final;
import com.landero.ludo.Tools.Type;

public class SettingScreen extends Screens{
    private Timeline tween;

    public SettingScreen(final Ludo game) {
        super(game, "setting");

        sc.createActorOf("typePlayer", TiledType.class, RectangleMapObject.class);
        sc.createActorOf("slider", TileSlider.class, RectangleMapObject.class);

        // Sliders show the stored speeds. PlayScreen reads the same prefs when mapInfo is null.
        sc.get(Slider.class, "diceSpeed").setValue(game.prefs.getDiceSpeed());
        sc.get(Slider.class, "tokenSpeed").setValue(game.prefs.getTokenSpeed());

        sc.addListener("play", new Runnable() {
            @Override
            public void run() {
                if(isReady())
                    game.setScreen(new PlayScreen(game, null));
            }
        });

        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
            }
        });

        Anim.pop(sc.get(Image.class, "play"), sc.tweenManager);
    }

    private boolean isReady() {
        // Counts the players set to none. With four slots, three or more nones leave at most one
        // player. For example none, none, none, red is refused.
        int nullPlayer = 0;
        for(final Final.player player : game.prefs.getPlayers())
            if (player.equals(Final.player.none))
                nullPlayer++;

        boolean ready = true;
        if(nullPlayer >= 3){
            ready = false;
            animateError();
        }
        return ready;
    }

    private void animateError() {
        // While a pulse is running, further taps start nothing new. The completion callback clears
        // the field so that the next refusal can animate again.
        if(tween == null){
            tween = Timeline.createParallel();
            // Looks up actors named player0 through player3 and reads each one's current type, not
            // the prefs.
            for(int i=0; i<4; i++) {
                Type type = sc.get(Type.class, "player" + i);
                if (type.getType().equals(Final.player.none)) {
                    // Each empty slot scales to 1.2 over 0.1 s and back to 1 over 0.1 s. The
                    // parallel timeline runs all the slots together, taking 0.2 s in total.
                    tween.push(Timeline.createSequence()
                            .push(Tween.to(type, ActorAccessor.SCALE_XY, .1f).target(1.2f, 1.2f).ease(TweenEquations.easeOutElastic))
                            .push(Tween.to(type, ActorAccessor.SCALE_XY, .1f).target(1f, 1f).ease(TweenEquations.easeOutElastic))
                    );
                }
            }

            tween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Here type is the callback event code, not a player Type.
                    if(type == TweenCallback.COMPLETE)
                        tween = null;
                }
            }).start(sc.tweenManager);
        }

    }


}
