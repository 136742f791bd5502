/*
 * Base for widgets built from rectangle objects of a Tiled map. Each subclass constructor calls
 * defActor, which builds a scene2d actor from the object's properties and hands it to setStyle.
 * setStyle attaches the actor to the stage or to a named table, copies the object's bounds and
 * registers the actor in the StageCreator's actorMap.
 */
package com.landero.ludo.TileActors;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.landero.ludo.Tools.StageCreator;

public abstract class TileActor {

    protected StageCreator stageCreator;
    protected MapObject object;

    public TileActor(StageCreator stageCreator, MapObject object) {
        this.stageCreator = stageCreator;
        this.object = object;
    }

    void setStyle(Actor actor) {

        if (object.getProperties().containsKey("OPACITY")) {
            actor.setColor(1f, 1f, 1f, object.getProperties().get("OPACITY", Float.class));
        }
        // The named table must already be in actorMap, so its layer has to come before this one in
        // the map.
        if (object.getProperties().containsKey("table"))
            stageCreator.get(Table.class, object.getProperties().get("table", String.class)).addActor(actor);
        else stageCreator.stage.addActor(actor);

        Rectangle bounds = ((RectangleMapObject) object).getRectangle();
        actor.setSize(bounds.width, bounds.height);
        actor.setOrigin(bounds.width / 2, bounds.height / 2);
        actor.setPosition(bounds.getX(), bounds.getY());

        // The key is the object name, or else its id as text; a repeated key replaces the earlier
        // actor.
        stageCreator.actorMap.put((object.getName() != null) ? object.getName() : "" + (object.getProperties().get("id", Integer.class)), actor);
    }

    // must make this method.
    abstract void defActor();

}
