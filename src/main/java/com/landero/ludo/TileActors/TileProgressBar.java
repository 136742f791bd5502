/*
 * Creates a ProgressBar whose range, step, orientation and skin style come from the object's
 * properties; no value is set or stored.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileProgressBar extends TileActor {

    public TileProgressBar(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    @Override
    void defActor() {

        // min, max, step and isV are unboxed, so each must be present; the bar starts at min.
        float min = object.getProperties().get("min", Float.class);
        float max = object.getProperties().get("max", Float.class);
        float step = object.getProperties().get("step", Float.class);
        boolean isVertical = object.getProperties().get("isV", Boolean.class);
        String name = object.getProperties().get("name", String.class);

        ProgressBar progressBar = new ProgressBar(min, max, step, isVertical, Ui.skin, name);

        setStyle(progressBar);
    }
}
