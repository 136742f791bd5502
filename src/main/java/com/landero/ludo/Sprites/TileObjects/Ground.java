/*
 * Static, gravity-free board body filtered with GROUND_BIT, which the dice's filter also names. It
 * stores itself as screen.groundBody and has no sprite, no update and no drawing.
 */
package com.landero.ludo.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

public class Ground extends TileObject {

    /**
     * bodyDef is called here, not spriteDef, so the ground gets a body but never a sprite.
     */
    public Ground(PlayScreen screen, MapObject mapObject) {
        super(screen, mapObject);
        bodyDef();
        screen.groundBody = body;
    }

    @Override
    public void bodyDef() {
        createBody(BodyDef.BodyType.StaticBody);
        body.setGravityScale(0f);
        setCategoryFilter(Final.GROUND_BIT);
    }

    @Override
    public void spriteDef() {}

    @Override
    public void onHit() {}

    @Override
    public void update(float dt) {}

    @Override
    public void render(Batch batch) {}
}
