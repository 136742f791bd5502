/*
 * Base for everything built from a Tiled map object: it keeps the screen, physics world and map,
 * turns the object's shape into a Box2D body, and sizes sprites to match. createSprite and
 * updateXY read the body, so createBody must run first, which is why the shown subclasses call
 * bodyDef before spriteDef. Sizes and positions are in world units, which are map pixels divided
 * by PPM. POS_X and POS_Y first hold the body centre and, after updateXY, the sprite's lower-left
 * corner. Helpers cover collision filters, tile-cell lookup, map properties and frame animations.
 */
package com.landero.ludo.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.Final;

public abstract class TileObject extends Sprite{
	
	protected PlayScreen screen;
    protected World world;
    protected TiledMap map;
	protected Body body;
	protected MapObject object;
    /**
     * Divisor that turns map pixels into world units; every map coordinate and size passes through
     * it.
     */
    protected final float PPM = Final.PPM;
    protected float HEIGHT, WIDTH;
    /**
     * boundsBody sets these to the body centre and updateXY rewrites them to the lower-left
     * corner, so their meaning depends on which ran last.
     */
    protected float POS_X, POS_Y, density=1;
    protected Fixture fixture;

	public TileObject(PlayScreen screen, MapObject object) {
        this.object = object;
        this.screen = screen;
        this.world = screen.getWorld();
        this.map = screen.getMap();
	}

    /**
     * Builds one body with one fixture from the map object's shape. Rectangles and ellipses also
     * set WIDTH, HEIGHT and the centre position. Polygon and polyline vertices are already in
     * world coordinates, so those bodies are placed at POS_X and POS_Y as they stand, which is
     * zero unless set earlier.
     */
    void createBody(BodyDef.BodyType bodyType) {
        BodyDef bdef = new BodyDef();
        bdef.type=bodyType;
        FixtureDef fdef = new FixtureDef();
        fdef.density = density;
        if (object instanceof RectangleMapObject) {
            Rectangle rect = ((RectangleMapObject) object).getRectangle();
            boundsBody(rect.x, rect.y, rect.width, rect.height);
            PolygonShape shape = new PolygonShape();
            shape.setAsBox(WIDTH / 2, HEIGHT / 2);
            fdef.shape = shape;
        } else if(object instanceof EllipseMapObject) {
            Ellipse ellipse = ((EllipseMapObject) object).getEllipse();
            boundsBody(ellipse.x, ellipse.y, ellipse.width, ellipse.height);
            CircleShape shape = new CircleShape();
            // The radius comes from the width alone, so an ellipse is treated as a circle.
            shape.setRadius(WIDTH / 2);
            fdef.shape = shape;
        }else if (object instanceof PolygonMapObject) {
            PolygonShape shape = new PolygonShape();
            shape.set(getPolygon());
            fdef.shape = shape;
        } else if (object instanceof PolylineMapObject) {
            ChainShape shape = new ChainShape();
            shape.createChain(getPoints());
            fdef.shape = shape;
        }
        bdef.position.set(POS_X, POS_Y);
        body = world.createBody(bdef);
        fixture = body.createFixture(fdef);
    }

	/**
	 * Example: a rectangle at x=64 that is 32 pixels wide gives WIDTH 32/PPM and POS_X
	 * (64+16)/PPM, the centre that a Box2D body position expects.
	 */
	private void boundsBody(float rectX, float rectY, float width, float height) {
		WIDTH = width / PPM;
		HEIGHT = height / PPM;
		POS_X = rectX / PPM + (WIDTH / 2);
		POS_Y = rectY / PPM + (HEIGHT / 2);
	}

	public abstract void bodyDef();

    void createSprite(String nameAtlas, String nameRegion) {
        updateXY();
        // The size is set before setOriginCenter so the origin lands in the middle of the final
        // size, which is the point rotation and scaling pivot around.
        setBounds(getX(), getY(), WIDTH, HEIGHT);
        setOriginCenter();
        setRegion(screen.getRegion(nameAtlas,nameRegion));
        // Sprites are positioned by their lower-left corner, which updateXY just computed from the
        // body centre.
        setPosition(POS_X, POS_Y);
    }

	protected void createSprite(Sprite mySprite, Body myBody, Vector2 vector2, String nameAtlas, String nameRegion) {
		// Only the width and height from this call matter; the position is replaced below to
		// centre the sprite on myBody.
		mySprite.setBounds(getX(), getY(), vector2.x, vector2.y);
		mySprite.setOriginCenter();
		mySprite.setRegion(screen.getRegion(nameAtlas,nameRegion));
		mySprite.setPosition(myBody.getPosition().x - vector2.x / 2
				, myBody.getPosition().y - vector2.y / 2);
	}

    public abstract void spriteDef();

    public abstract void update(float dt);

    public abstract void render(Batch batch);

    private float[] getPolygon() {
        Polygon polygon = ((PolygonMapObject) object).getPolygon();
        // Transformed vertices include the object's own position and rotation, so they are
        // absolute map coordinates; each one is scaled in place to world units.
        float[] points = polygon.getTransformedVertices();
        for (int x = 0; x < points.length; x++) {
            points[x] /= PPM;
        }
        return points;
    }

    protected float[] getPoints(){
        Polyline polygon = ((PolylineMapObject) object).getPolyline();
        float[] points = polygon.getTransformedVertices();
        for (int x = 0; x < points.length; x++) {
            points[x] /= PPM;
        }
        return points;
    }

	protected float getBodyAngle(Body myBody){
		return (float) Math.toDegrees(myBody.getAngle());
	}
	
	/**
	 * Divides mass by the circle's area, using 3.14 for pi, and works only for ellipse objects.
	 * Example: a mass of 10 and a radius of 1 world unit give about 3.18.
	 */
	protected float getDensity(int mass){
        Ellipse ellipse = ((EllipseMapObject) object).getEllipse();
        float radius = ellipse.width/2/PPM;
        return mass/(3.14f*radius*radius);
	}

    /**
     * Must follow createBody, which sets fixture. The user data lets contact handling get this
     * object back from the fixture, and the mask stays at the Filter default.
     */
    protected void setCategoryFilter(short filterBit) {
        Filter filter = new Filter();
        filter.categoryBits = filterBit;
        fixture.setFilterData(filter);
        fixture.setUserData(this);
    }

    protected void setCategoryFilter(short filterBit, int filterMask) {
        Filter filter = new Filter();
        filter.categoryBits = filterBit;
        // The int mask is cast to short, so only its low 16 bits are kept.
        filter.maskBits = (short) filterMask;
        fixture.setFilterData(filter);
        fixture.setUserData(this);
    }

	public abstract void onHit();
	
	protected TiledMapTileLayer.Cell getCell(String index){
        TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(index);
        // Converts the body centre back to map pixels, then divides by the tile size to get the
        // column and row. The layer named by index must be a tile layer, or the cast fails.
        return layer.getCell((int) (body.getPosition().x * PPM / Final.T_WIDTH), (int) (body.getPosition().y * PPM / Final.T_HEIGHT));
	}

	protected void updateXY() {
		// Turns the body centre into the lower-left corner that Sprite positions use.
		POS_X = body.getPosition().x - WIDTH / 2;
		POS_Y = body.getPosition().y - HEIGHT / 2;
	}

	protected void updateSprite() {
		updateXY();
		setPosition(POS_X, POS_Y);
	}

	protected void updateSprite(Sprite mySprite) {
		mySprite.setPosition(body.getPosition().x - mySprite.getWidth() / 2
				, body.getPosition().y - mySprite.getHeight() / 2);
	}

	boolean isSelect(String property) {
		// The property must exist, because the Boolean result is unboxed to a boolean.
		return object.getProperties().get(property,Boolean.class);
	}

    /**
     * Frames are the "sprites" atlas regions name1 to nameN, each shown for 0.1 seconds.
     */
    Animation<TextureRegion> getAnim(int size, String name) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        frames.clear();
        for (int i = 1; i <= size; i++) {
            frames.add(screen.getRegion("sprites", name + i));
        }
        return new Animation<TextureRegion>(0.1f, frames);
    }

	/**
	 * Linear search that returns true if i appears anywhere in tab.
	 */
	boolean isThere(int[] tab, int i) {
        for (int i1 : tab) {
            if (i1 == i) {
                return true;
            }
        }
        return false;
    }
}
