/*
 * Win overlay that pauses music and the play screen, shows the saved bitLudoSlide value and the
 * player's bitLudo balance, wires home to MenuScreen and shows ads when disposed.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.PlayScreen;

public class WinMenu extends Scenes {

    public WinMenu(final PlayScreen screen) {
        super("win", screen);

        screen.dj.pauseMusic();
        screen.isPaused = true;

        // The value is read straight from preferences as a float, so 500 prints as "500.0".
        sc.get(Label.class, "bitLudoValue").setText("" + game.prefs.prefs.getFloat("bitLudoSlide"));

        sc.get(Label.class, "myBitLudo").setText("" + game.prefs.getBitLudo());
        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
            }
        });
        Anim.pop(sc.get(Image.class, "play"), screen.tweenManager);
    }

    @Override
    public void dispose() {
        game.showAds();
        super.dispose();
    }
}
