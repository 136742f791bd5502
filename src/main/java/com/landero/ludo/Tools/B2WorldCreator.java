/*
 * Populates the play screen from fixed layers of its Tiled map. For each listed layer, every
 * object of the given shape class is passed by reflection to a TileObject subclass constructor
 * that takes the screen and the object. The instances are not kept here, so each one takes effect
 * through its constructor alone. A missing layer or a failed constructor is only logged, and the
 * remaining objects are still built.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Sprites.TileObjects.Dice;
import com.landero.ludo.Sprites.TileObjects.Ground;
import com.landero.ludo.Sprites.TileObjects.Player;
import com.landero.ludo.Sprites.TileObjects.Profile;
import com.landero.ludo.Sprites.TileObjects.Start;
import com.landero.ludo.Sprites.TileObjects.TileObject;
import com.landero.ludo.Sprites.TileObjects.Token;

public class B2WorldCreator {

    private PlayScreen screen;
    private TiledMap map;

    public B2WorldCreator(PlayScreen screen) {
        this.screen = screen;

        map = screen.getMap();

        createBodyOf("ground", Ground.class, PolylineMapObject.class);
        createBodyOf("player", Player.class, EllipseMapObject.class);
        createBodyOf("profile", Profile.class, EllipseMapObject.class);
        createBodyOf("start", Start.class, EllipseMapObject.class);
        createBodyOf("token", Token.class, EllipseMapObject.class);
        createBodyOf("dice", Dice.class, RectangleMapObject.class);
    }


    private void createBodyOf(String nameObject, Class<? extends TileObject> nameClass, Class<? extends MapObject> type) {
        if (map.getLayers().get(nameObject) != null) {
            // getByType filters by shape, so objects of other shapes in the layer are skipped; for
            // example, a rectangle in the token layer builds nothing.
            for (MapObject object : map.getLayers().get(nameObject).getObjects().getByType(type)) {
                try {
                    nameClass.getConstructor(PlayScreen.class, MapObject.class).newInstance(screen, object);
                } catch (Exception e) {
                    // Reflection wraps an exception thrown by the constructor, and getCause
                    // unwraps it for the stack trace.
                    Throwable cause = e.fillInStackTrace().getCause();
                    cause.printStackTrace();
                    Gdx.app.log(nameObject, "failed");
                }
            }
        } else
            Gdx.app.log(nameObject, " is missing !");
    }
}
