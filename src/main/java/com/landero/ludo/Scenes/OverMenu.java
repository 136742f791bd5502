/*
 * Game-over overlay. On creation it pauses music, marks the play screen paused, wires replay to a
 * new single-player PlayScreen, home to MenuScreen and share to the share service, and animates
 * the replay button and tab1. Disposing it asks the game to show ads before releasing the stage.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.PlayScreen;

public class OverMenu extends Scenes {

    public OverMenu(final PlayScreen screen) {
        super("over", screen);

        screen.dj.pauseMusic();
        screen.isPaused = true;

        sc.addListener("replay", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new PlayScreen(game, null));
            }
        });
        sc.addListener("home", new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MenuScreen(game));
            }
        });
        sc.addListener("share", new Runnable() {
            @Override
            public void run() {
                game.services.shareGame();
            }
        });

        // The replay pop runs on the play screen's tween manager, while tab1 uses this scene's own
        // manager.
        Anim.pop(sc.get(Image.class, "replay"), screen.tweenManager);
        Anim.topDown(sc.get(Table.class, "tab1"), sc.tweenManager);
    }

    @Override
    public void dispose() {
        game.showAds();
        super.dispose();
    }
}
