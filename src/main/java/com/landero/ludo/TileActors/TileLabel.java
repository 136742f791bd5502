/*
 * Creates a centered Label from the object's text, style and scale properties.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileLabel extends TileActor {

    public TileLabel(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    @Override
    void defActor() {

        // style names a LabelStyle in the UI skin.
        Label label = new Label(object.getProperties().get("text", String.class), Ui.skin, object.getProperties().get("style", String.class));

        // scale must be set on the object, because the Float is unboxed and a missing key fails
        // here.
        label.setFontScale(object.getProperties().get("scale", Float.class));

        label.setAlignment(Align.center);

        setStyle(label);
    }
}
