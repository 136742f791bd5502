/*
 * Creates a Table that other map objects can join through their table property.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Tools.StageCreator;

public class TileTable extends TileActor {

    public TileTable(StageCreator stageCreator, MapObject object) {
        super(stageCreator, object);
        defActor();
    }

    void defActor() {

        Table table = new Table();
        // With fillParent set, the table resizes to its parent when laid out, overriding the
        // bounds that setStyle copies.
        table.setFillParent(true);

        setStyle(table);
    }

}
