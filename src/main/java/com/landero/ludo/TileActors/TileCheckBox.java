/*
 * Makes an on/off image toggle whose state is a boolean preference keyed by the map object's name,
 * defaulting to true.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Tools.CheckBox;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileCheckBox extends TileActor {

    public TileCheckBox(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);

        defActor();
    }

    @Override
    void defActor() {

        final String name = object.getName();

        // The skin needs <name>_on and <name>_off drawables; CheckBox picks one according to the
        // state.
        final CheckBox checkBox = new CheckBox(Ui.skin, name, stageCreator.game.prefs.prefs.getBoolean(name, true));

        setStyle(checkBox);

        checkBox.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The state and drawable flip at once, before Anim.clicked, so the runnable below
                // reads the new value.
                checkBox.setValue(Ui.skin, name, !checkBox.isChecked());

                Anim.clicked(checkBox, stageCreator.tweenManager, new Runnable() {
                    @Override
                    public void run() {
                        // Flush writes the preference out right away, so the choice survives a
                        // restart.
                        stageCreator.game.prefs.prefs.putBoolean(name, checkBox.isChecked());
                        stageCreator.game.prefs.prefs.flush();
                    }
                });
            }
        });
    }
}
