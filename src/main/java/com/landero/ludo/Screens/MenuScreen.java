/*
 * Main menu. It wires buttons to the settings screen for single player, the multiplayer and store
 * screens, the rate and share services and app exit. It shows the bitLudo balance, fills in the
 * signed-in player's name and picture when play services exist, and animates the logo letters and
 * buttons; show also turns the banner on.
 */
package com.landero.ludo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Ludo;
import com.landero.ludo.Tools.FinishedDownload;
import com.landero.ludo.Tools.RunnbleUi;
import com.landero.ludo.Tools.TextureDownload;

public class MenuScreen extends Screens {

    public MenuScreen(final Ludo game) {
        super(game, "menu");

        sc.addListener("play", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new SettingScreen(game));
            }
        });
        sc.addListener("multiPlayer", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MultiMenuScreen(game));
            }
        });
        sc.addListener("store", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new StoreScreen(game));
            }
        });
        sc.addListener("rate", new Runnable() {
            @Override
            public void run() {
                game.services.rateGame();
            }
        });
        sc.addListener("share", new Runnable() {
            @Override
            public void run() {
                game.services.shareGame();
            }
        });
        sc.addListener("exit", new Runnable() {
            @Override
            public void run() {
                Gdx.app.exit();
            }
        });
        // The balance is read once when the screen is built and is not refreshed while it stays
        // open.
        sc.get(Label.class, "myBitLudo").setText("" + game.prefs.getBitLudo());

        updateUi();

        // The four letter images use the same show effect on this screen's tween manager.
        Anim.show(sc.get(Image.class, "l"), sc.tweenManager);
        Anim.show(sc.get(Image.class, "u"), sc.tweenManager);
        Anim.show(sc.get(Image.class, "d"), sc.tweenManager);
        Anim.show(sc.get(Image.class, "o"), sc.tweenManager);

        Anim.pop(sc.get(Image.class, "play"), sc.tweenManager);
        Anim.topDown(sc.get(Table.class, "table1"), sc.tweenManager);
    }

    public void updateUi() {
        // With no play services, the name label and profile image keep their layout defaults.
        if (game.playServices != null)
            game.playServices.updateUi(new RunnbleUi() {
                @Override
                public void update(String name, String profileUrl) {
                    sc.get(Label.class, "name").setText(name);
                    new TextureDownload(profileUrl, new FinishedDownload() {

                        @Override
                        public void finished(TextureRegion textureRegion) {
                            sc.get(Image.class, "profile")
                                    .setDrawable(new TextureRegionDrawable(textureRegion));
                        }
                    });
                }
            });

    }

    @Override
    public void show() {
        super.show();
        // The banner is turned on after the base show, each time this screen is shown.
        game.showBanner(true);
    }
}
