/*
 * Pause overlay for a running game. Creating it stops music, marks the screen paused, freezes the
 * screen's tweens and shows the banner. Play undoes all of that, hands control back to the HUD
 * held in screen.hud and disposes this menu; replay and home leave for a new screen instead. In
 * multiplayer the replay button is hidden and gets no listener.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Screens.MultiMenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Screens.SettingScreen;

public class PauseMenu extends Scenes {

    public PauseMenu(final PlayScreen screen) {
        super("pause", screen);

        screen.dj.pauseMusic();
        screen.isPaused = true;
        // Freezes the play screen's animations until play resumes the same manager.
        screen.tweenManager.pause();
        game.showBanner(true);

        sc.addListener("play", new Runnable() {
            @Override
            public void run() {
                screen.isPaused = false;
                screen.tweenManager.resume();
                screen.dj.playMusic();
                // Restores the HUD as the active overlay before this menu takes its own stage out
                // of input.
                screen.scenes = screen.hud;
                // Dispose removes this stage from the multiplexer and hides the banner.
                PauseMenu.this.dispose();
            }
        });
        if (!screen.isMultiPlayer) {
            sc.addListener("replay", new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new PlayScreen(game, null));
                }
            });
        } else {
            sc.get(Image.class, "replay").setVisible(false);
        }
        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                // Home goes to the multiplayer menu in multiplayer, otherwise to the settings
                // screen.
                game.setScreen(screen.isMultiPlayer ? new MultiMenuScreen(game) : new SettingScreen(game));
                // Home also reports leaving to play services, in single-player too; the desktop
                // start has none.
                if (screen.game.playServices != null) screen.game.playServices.iLeft();
            }
        });

        Anim.pop(sc.get(Image.class, "play"), screen.tweenManager);
        Anim.topDown(sc.get(Table.class, "tab1"), sc.tweenManager);

    }

    @Override
    public void dispose() {
        // The banner is hidden on every dispose, whichever button led here.
        game.showBanner(false);
        super.dispose();
    }

}
