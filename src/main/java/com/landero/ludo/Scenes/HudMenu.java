/*
 * In-game heads-up overlay built from the "hud" layout. It creates progress bar actors, opens a
 * PauseMenu when pause is pressed, lists player names, and shows each colour's progress as a bar
 * plus a percent label. Bars and labels are found by the colour's name with a "_bar" or "_prcent"
 * suffix.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.TileActors.TileProgressBar;
import com.landero.ludo.Tools.Final;

import java.util.Locale;

public class HudMenu extends Scenes {

    public HudMenu(final PlayScreen screen) {
        super("hud", screen);

        sc.createActorOf("progressBar", TileProgressBar.class, RectangleMapObject.class);
        sc.addListener("pause", new Runnable() {
            @Override
            public void run() {
                // Swapping screen.scenes makes the pause menu the active overlay, while this HUD
                // stays alive so PauseMenu can restore it from screen.hud.
                screen.scenes = new PauseMenu(screen);
            }
        });

        // tab0 is made fully opaque only when the info preference allows it.
        if (screen.getGame().prefs.isInfoAllow())
            sc.get(Table.class, "tab0").setColor(1, 1, 1, 1);
    }

    /**
     * Adds a seat's player name to the names shown, in seat order.
     */
    public void updateUi(String name) {
        Label names = sc.get(Label.class, "name");
        // The first name goes in without a separator; with text "Ann", adding "Bo" gives "Ann -
        // Bo".
        names.setText(names.getText().length == 0 ? name : names.getText() + " - " + name);
    }

    public void updateStep(int step, Final.color clr) {
        ProgressBar bar = sc.get(ProgressBar.class, clr.name() + "_bar");
        bar.setValue(step);
        // getPercent is a 0..1 fraction of the bar's range, so on a 0 to 60 bar a step of 30 shows
        // "50.00%".
        sc.get(Label.class, clr.name() + "_prcent").setText(format(bar.getPercent() * 100));

    }

    public void hideUi(Final.color clr) {
        // Dims this colour's bar and label to 20% alpha instead of removing them.
        sc.get(ProgressBar.class, clr.name() + "_bar").setColor(1, 1, 1, .2f);
        sc.get(Label.class, clr.name() + "_prcent").setColor(1, 1, 1, .2f);


    }

    public String format(float percent) {
        // Locale.ENGLISH keeps a dot as the decimal separator, so 7.5 becomes "7.50%".
        return String.format(Locale.ENGLISH, "%2.2f", percent).concat("%");
    }
}
