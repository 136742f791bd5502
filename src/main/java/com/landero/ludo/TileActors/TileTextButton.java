/*
 * Creates a TextButton whose skin style is the object's name property and whose label is its
 * optional text property.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileTextButton extends TileActor {

    public TileTextButton(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);

        defActor();
    }

    @Override
    void defActor() {

        String style = object.getProperties().get("name", String.class);

        // Without a text property the button shows an empty label instead of failing.
        TextButton textButton = new TextButton((object.getProperties().containsKey("text")) ? object.getProperties().get("text", String.class) : "", Ui.skin, style);

        setStyle(textButton);
    }
}
