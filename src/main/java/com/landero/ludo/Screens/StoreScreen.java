/*
 * Store screen built from the "storeMenu" layout. Each buy button passes a fixed product id to
 * game.buyService. The reward button shows a rewarded ad, and its callback adds 2000 to the stored
 * balance and refreshes the label. When game.isFreeAds is set, the no-ads button is dimmed and
 * stripped of listeners. An Effect started at the stage centre updates with the screen and is
 * drawn over the stage.
 */
package com.landero.ludo.Screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Ludo;
import com.landero.ludo.Sprites.Liste.Effect;

public class StoreScreen extends Screens {

    private Effect effect;

    public StoreScreen(final Ludo game) {
        super(game, "storeMenu");
        effect = new Effect();

        sc.addListener("10k", new Runnable() {
            @Override
            public void run() {
                game.buyService.buyProduct("10k_bit_ludo");
            }
        });

        sc.addListener("20k", new Runnable() {
            @Override
            public void run() {
                game.buyService.buyProduct("20k_bit_ludo");
            }
        });

        sc.addListener("60k", new Runnable() {
            @Override
            public void run() {
                game.buyService.buyProduct("60k_bit_ludo");
            }
        });

        sc.addListener("100k", new Runnable() {
            @Override
            public void run() {
                game.buyService.buyProduct("100k_bit_ludo");
            }
        });

        sc.addListener("500k", new Runnable() {
            @Override
            public void run() {
                game.buyService.buyProduct("500k_bit_ludo");
            }
        });

        // The no_ads button only gets a listener while ads are active. Otherwise setFreeAds()
        // disables it.
        if(!game.isFreeAds) {
            sc.addListener("free_ads", new Runnable() {
                @Override
                public void run() {
                    game.buyService.buyProduct("no_ads");
                }
            });
        }

        // The balance label is set here and refreshed only by the reward callback.
        sc.get(Label.class, "myBitLudo").setText(""+game.prefs.getBitLudo());
        sc.addListener("get_bitludo", new Runnable() {
            @Override
            public void run() {
                game.showReward(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only if showReward calls it back. The balance is raised by 2000,
                        // then re-read from prefs for display.
                        game.prefs.updateBitLudo(2000);
                        sc.get(Label.class, "myBitLudo").setText(""+game.prefs.getBitLudo());
                    }
                });
            }
        });

        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
            }
        });

        if(game.isFreeAds){
            setFreeAds();
        }

        // The "red" effect is centred using the stage's own width and height.
        effect.init(sc.stage.getWidth()/2, sc.stage.getHeight()/2, "red");
    }


    public void setFreeAds(){
        // Clearing the listeners removes any click handler on the image. The 0.2 alpha then marks
        // it as inactive before Anim.show plays.
        Image img = sc.get(Image.class, "free_ads");
        img.clearListeners();
        img.setColor(1, 1, 1, 0.2f);
        Anim.show(img, sc.tweenManager);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        effect.update(delta);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Drawn after sc.draw in a separate batch pass, so the effect appears above the stage
        // actors.
        sc.stage.getBatch().begin();
        effect.draw(sc.stage.getBatch());
        sc.stage.getBatch().end();
    }

    @Override
    public void dispose() {
        // The Effect is owned by this screen, so it is released here alongside the layout.
        super.dispose();
        effect.dispose();
    }
}
