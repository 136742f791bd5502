/*
 * Finds what lies under a touch in a Box2D world. sendQuery asks the world for fixtures near a
 * point, and the callback tests each one against the exact point, storing a dice body in hitBody
 * or calling onHit on a token.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.landero.ludo.Sprites.TileObjects.Token;

public class TouchMe {
    private World world;
    /**
     * Never cleared here, so it keeps the last dice body until a caller resets it.
     */
    public Body hitBody;
    private Vector2 point;
    private QueryCallback callback;

    public TouchMe(World world) {
        this.world = world;
        hitBody = null;
        point = new Vector2();
        callback = new QueryCallback() {
            @Override
            public boolean reportFixture(Fixture fixture) {
                return checkHit(fixture);
            }
        };
    }

    private boolean checkHit(Fixture fixture) {
        boolean found = false;
        if (fixture.testPoint(point)) {

            switch (fixture.getFilterData().categoryBits) {

                case Final.DICE_BIT:
                    hitBody = fixture.getBody();
                    found = true;
                    break;

                // Token fixtures must carry their Token as user data.
                case Final.TOKEN_BIT:
                    ((Token) fixture.getUserData()).onHit();
                    found = true;
                    break;
            }
        }
        // False ends the query once a dice or token is hit; other fixtures let it go on.
        return !found;
    }

    public void sendQuery(float x, float y) {
        point.set(x, y);
        // The point is in world units; a touch at (2, 3) queries the box from (1.9, 2.9) to (2.1,
        // 3.1).
        world.QueryAABB(callback, point.x - 0.1f, point.y - 0.1f, point.x + 0.1f, point.y + 0.1f);
    }
}
