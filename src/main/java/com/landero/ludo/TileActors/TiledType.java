/*
 * Places a Type icon named after the map object. On click it runs the click animation with a
 * runnable that moves the player kind one step along its cycle, which Type then saves.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Tools.StageCreator;
import com.landero.ludo.Tools.Type;
import com.landero.ludo.Tools.Ui;

public class TiledType extends TileActor {

    public TiledType(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    void defActor() {
        // Type reads the stored kind for this name and writes it back during construction.
        final Type type = new Type(object.getName(), stageCreator.game);
        setStyle(type);

        type.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                Anim.clicked(type, stageCreator.tweenManager, new Runnable() {
                    @Override
                    public void run() {
                        type.change(Ui.skin);
                    }
                });
            }
        });
    }
}
