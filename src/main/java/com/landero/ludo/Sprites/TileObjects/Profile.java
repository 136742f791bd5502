/*
 * Shows a player's avatar with an outline frame and, in multiplayer, a radial countdown for that
 * player's turn. The constructor reads the map object's color, builds a static body and the
 * sprites, then hands itself to that color's player. startTurn resets the countdown, and update
 * advances it while nothing else is animating. Once the countdown runs out, the dice is told to
 * pass the turn. After hideUi, the turn, update and render methods do nothing.
 */
package com.landero.ludo.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;
import com.landero.ludo.Tools.FinishedDownload;
import com.landero.ludo.Tools.TextureDownload;

public class Profile extends TileObject {

    /**
     * Seconds of turn time used so far, advanced by dt in update and reset to zero by startTurn.
     */
    private float time = 0f;
    private final int ALLTIME = 16;
    public boolean hidden, isMyTurn;
    private Final.color color;
    private Sprite outProfile;
    private RadialSprite timer;

    public Profile(PlayScreen screen, MapObject object) {
        super(screen, object);
        color = Final.color.valueOf(object.getProperties().get("color", String.class));
        bodyDef();
        spriteDef();
        screen.sprites.getPlayerColor(color).setProfile(this);
    }

    public void updateUi(String name, String url) {
        screen.hud.updateUi(name);
        // The avatar arrives asynchronously, so the atlas "profile" region set in spriteDef stays
        // on screen until finished runs.
        new TextureDownload(url, new FinishedDownload() {
            @Override
            public void finished(TextureRegion region) {
                setRegion(region);
            }
        });
    }

    public void hideUi() {
        hidden= true;
    }

    public void startTurn() {
        if (!hidden) {
            timer.setAngle(0f);
            time = 0f;
            isMyTurn = true;
        }
    }

    public void endTurn() {
        if (!hidden) {
            isMyTurn = false;
        }
    }

	@Override
    public void bodyDef() {
        createBody(BodyDef.BodyType.StaticBody);
    }

	@Override
    public void spriteDef() {
        createSprite("button","profile");
        outProfile = new Sprite();
        // The frame is one board step (16/15f) wider and taller than the avatar and is centred on
        // the same body.
        createSprite(outProfile, body, new Vector2(WIDTH + 16 / 15f, HEIGHT + 16 / 15f), "sprites", "outProfile");
        timer = new RadialSprite(screen.getRegion("sprites", "timer"));
        timer.setOriginCenter();
        timer.setScale(1.2f, 1.2f);
    }

	@Override
    public void update(float dt) {
        if (!hidden) {
            // The clock pauses while a token moves or the dice rolls, so those animations do not
            // use up turn time.
            if (isMyTurn && screen.isMultiPlayer && !screen.isMoving && !screen.sprites.dice.isRolling) {
                if (time <= ALLTIME) {
                    time += dt;
                    // At 22 degrees per second the sweep reaches 352 degrees by the 16-second
                    // limit, close to a full circle.
                    timer.setAngle(22f * time);
                } else if (screen.isMultiPlayer) {
                    // Once time passes ALLTIME, this call is made again on each later update while
                    // the conditions above still hold.
                    screen.sprites.dice.autoNextTurn();
                }
            }
        }
    }

	@Override
    public void render(Batch batch) {
        if (!hidden) {
            super.draw(batch);
            outProfile.draw(batch);
            if (isMyTurn && screen.isMultiPlayer) {
                timer.draw(batch, POS_X, POS_Y, WIDTH + 16 / 15f, HEIGHT + 16 / 15f);
            }
        }
    }

	@Override
    public void onHit() {

    }
}
