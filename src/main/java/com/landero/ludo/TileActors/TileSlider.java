/*
 * Builds a Slider from the object's range, step, orientation and style properties. Its value is
 * kept in a float preference named after the object, read once at creation and written on each
 * release.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileSlider extends TileActor {

    public TileSlider(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    @Override
    void defActor() {
        float min = object.getProperties().get("min", Float.class);
        float max = object.getProperties().get("max", Float.class);
        float step = object.getProperties().get("step", Float.class);
        boolean isVertical = object.getProperties().get("isV", Boolean.class);
        // The name property picks the skin style, while the preference key is the object's own
        // name, so the two can differ.
        String name = object.getProperties().get("name", String.class);

        final Slider slider = new Slider(min, max, step, isVertical, Ui.skin, name);
        // The value saved under the object's name is shown again; with none saved, min.
        slider.setValue(stageCreator.game.prefs.prefs.getFloat(object.getName(), min));

        setStyle(slider);

        slider.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                stageCreator.game.prefs.prefs.putFloat(object.getName(), slider.getValue());
                stageCreator.game.prefs.prefs.flush();
            }
        });
    }
}
