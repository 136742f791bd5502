/*
 * Multiplayer lobby. It builds slider actors from the layout and mirrors the bitLudoSlide and
 * playerNbrSlide values in labels as whole numbers. It wires buttons for home, a quick game, a
 * rewarded bitLudo grant, showing invitations and sending invites through play services. It also
 * shows the balance and, when play services exist, the signed-in player's name and picture.
 */
package com.landero.ludo.Screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Ludo;
import com.landero.ludo.TileActors.TileSlider;
import com.landero.ludo.Tools.FinishedDownload;
import com.landero.ludo.Tools.RunnbleUi;
import com.landero.ludo.Tools.TextureDownload;

public class MultiMenuScreen extends Screens {
    public MultiMenuScreen(final Ludo game) {
        super(game, "multiMenu");

        // The slider actors must exist before the get calls below look them up.
        sc.createActorOf("slider", TileSlider.class, RectangleMapObject.class);
        // Labels start at the sliders' saved values and then follow the touch.
        final Label bitLudoValue = sc.get(Label.class, "bitLudoValue");
        final Slider bitLudoSlide = sc.get(Slider.class, "bitLudoSlide");
        // The cast truncates, so a value of 12.7 shows as "12".
        bitLudoValue.setText("" + (int) bitLudoSlide.getValue());

        // The knob eases to new values over 0.2 s with circleOut instead of jumping, while
        // getValue already holds the new value.
        bitLudoSlide.setAnimateInterpolation(Interpolation.circleOut);
        bitLudoSlide.setAnimateDuration(0.2f);
        bitLudoSlide.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Refreshes the label when the press starts, before ClickListener's own touch
                // handling.
                bitLudoValue.setText("" + (int) bitLudoSlide.getValue());
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Each drag step after the base handling refreshes the label, so it tracks the
                // knob while the finger moves.
                super.touchDragged(event, x, y, pointer);
                bitLudoValue.setText("" + (int) bitLudoSlide.getValue());
            }
        });
        final Label playerNbrValue = sc.get(Label.class, "playerNbrValue");
        final Slider playerNbrSlide = sc.get(Slider.class, "playerNbrSlide");
        // Same pattern as the bitLudo slider: start from the slider's value, then follow presses
        // and drags.
        playerNbrValue.setText("" + (int) playerNbrSlide.getValue());
        playerNbrSlide.setAnimateInterpolation(Interpolation.circleOut);
        playerNbrSlide.setAnimateDuration(0.2f);
        playerNbrSlide.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playerNbrValue.setText("" + (int) playerNbrSlide.getValue());
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                playerNbrValue.setText("" + (int) playerNbrSlide.getValue());
            }
        });
        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
            }
        });
        sc.addListener("multiPlayer", new Runnable() {
            @Override
            public void run() {
                // The player count comes from saved prefs through getPlayerNbr, not from the
                // slider directly.
                game.playServices.quickGame(game.prefs.getPlayerNbr());
            }
        });
        sc.addListener("get_bitludo", new Runnable() {
            @Override
            public void run() {
                // The grant runs only inside showReward's callback.
                game.showReward(new Runnable() {
                    @Override
                    public void run() {
                        // The 2000 reward is granted only once showReward runs the callback;
                        // then the balance label is refreshed.
                        game.prefs.updateBitLudo(2000);
                        sc.get(Label.class, "myBitLudo").setText("" + game.prefs.getBitLudo());
                    }
                });
            }
        });
        sc.addListener("invitation", new Runnable() {
            @Override
            public void run() {
                // Showing received invitations is left entirely to play services.
                game.playServices.showInvi();
            }
        });
        sc.addListener("addFriend", new Runnable() {
            @Override
            public void run() {
                // Sending invites to friends is likewise left to play services.
                game.playServices.sendInvi();
            }
        });

        // The balance is read once here; after that, only the reward callback refreshes it.
        sc.get(Label.class, "myBitLudo").setText("" + game.prefs.getBitLudo());
        // If play services exist, the name is set when their callback runs and the picture once
        // its download finishes.
        updateUi();

        // Only these two buttons pop in; the rest of the layout appears without animation.
        Anim.pop(sc.get(Image.class, "get_bitludo"), sc.tweenManager);
        Anim.pop(sc.get(Image.class, "multiPlayer"), sc.tweenManager);
    }

    /**
     * Asks play services, when present, for the player's name and profile URL and puts them into
     * the "name" label and "profile" image.
     */
    public void updateUi() {
        if (game.playServices != null)
            game.playServices.updateUi(new RunnbleUi() {
                @Override
                public void update(String name, String profileUrl) {
                    sc.get(Label.class, "name").setText(name);
                    // When the download finishes, the fetched region replaces the profile image's
                    // drawable.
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


}
