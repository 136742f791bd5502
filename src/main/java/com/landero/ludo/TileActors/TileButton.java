/*
 * Builds a plain Image from a map object. A skin region named by the object's name property is
 * used if the skin has one; otherwise sprites/<name>.png is loaded as a new Texture, and without
 * the property the Image is empty.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Ui;

public class TileButton extends TileActor {

    public TileButton(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    void defActor() {

        Image button;

        if (object.getProperties().containsKey("name")) {
            String name = object.getProperties().get("name", String.class);

            // test if there is a texture in the ui skin.
            if (Ui.skin.has(name, TextureRegion.class))
                button = new Image(Ui.skin, name);
            else
                button = new Image(new Texture("sprites/" + name + ".png"));
        } else {
            // An empty Image still gets the object's bounds from setStyle, so it can still receive
            // clicks.
            button = new Image();
        }

        setStyle(button);
    }

}
