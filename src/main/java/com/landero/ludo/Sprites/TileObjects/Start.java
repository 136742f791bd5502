/*
 * Marks where a color's tokens enter the board. It builds a body only to turn the map rectangle
 * into a lower-left position, destroys that body, and passes the point to the player. It draws and
 * updates nothing.
 */
package com.landero.ludo.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

public class Start extends TileObject {

	public Final.color color;
    
	public Start(PlayScreen screen, MapObject object) {
		super(screen, object);
        color = Final.color.valueOf(object.getProperties().get("color",String.class));
        bodyDef();
		screen.sprites.getPlayerColor(color).setStartPoint(getStart());
	}

	/**
	 * Returns a new vector on each call, so a caller can change it without touching POS_X or
	 * POS_Y.
	 */
	public Vector2 getStart(){
		return new Vector2(POS_X, POS_Y);
	}

	@Override
	public void bodyDef() {
		createBody(BodyDef.BodyType.StaticBody);
		// updateXY must run while the body still exists, because it reads the body's centre.
		updateXY();
		world.destroyBody(body);
	}

	@Override
	public void spriteDef() {

	}

	@Override
	public void update(float dt) {

	}

	@Override
	public void render(Batch batch) {

	}

	@Override
	public void onHit() {

	}
}
