/*
 * Turns a Tiled map into a scene2d UI. The constructor loads the map, sizes a FitViewport to the
 * map's pixel extent, then creates widgets layer by layer through TileActor subclasses, which
 * register themselves in actorMap. Callers look widgets up with get, attach click actions with
 * addListener, call update before draw on each frame, and call resize when the window changes.
 */
package com.landero.ludo.Tools;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landero.ludo.Animation.ActorAccessor;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Ludo;
import com.landero.ludo.Scenes.Background;
import com.landero.ludo.TileActors.TileActor;
import com.landero.ludo.TileActors.TileButton;
import com.landero.ludo.TileActors.TileCheckBox;
import com.landero.ludo.TileActors.TileLabel;
import com.landero.ludo.TileActors.TileTable;
import com.landero.ludo.TileActors.TileTextButton;

/**
 * Builds a Stage from tiled/stage/<stageName>.tmx. It owns the map, its renderer, stage,
 * background and tweens, which dispose releases.
 */
public class StageCreator implements Disposable{

    public Ludo game;

    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;
    private OrthographicCamera stageCam;

    /**
     * Parsed from the map's color property, or from a fixed default; this class only exposes it.
     */
    public Color backColor;
    private Background background;

    public Stage stage;
    /**
     * Maps a name or object id to its actor; it is filled by TileActor.setStyle and read by get
     * and addListener.
     */
    public ArrayMap<String,Actor> actorMap;

    public TweenManager tweenManager;

    public StageCreator(String stageName,Ludo game) {
        this.game = game;
        // init map.
        map = new TmxMapLoader().load("tiled/stage/" + stageName + ".tmx");

        // get real stage size from map prop.
        float stageWidth = getInt("width") * getInt("tilewidth");
        // Map properties give the size in tiles, so pixels are tiles times tile size; for example,
        // 15 × 64 = 960 wide.
        float stageHeight = getInt("height") * getInt("tileheight");

        // Unit scale 1 keeps map units as stage units, so tiles and actors share coordinates.
        renderer = new OrthogonalTiledMapRenderer(map, 1f);
        stageCam = new OrthographicCamera();
        backColor = hex4Rgb((map.getProperties().containsKey("color")) ? map.getProperties().get("color", String.class) : "#676767");
        background = (map.getProperties().containsKey("background")) ? new Background(map.getProperties().get("background", String.class)) : null;

        Viewport viewport = new FitViewport(stageWidth, stageHeight, stageCam);
        stage = new Stage(viewport);
        actorMap = new ArrayMap<String, Actor>();
        tweenManager = new TweenManager();
        // Registration is global to the tween engine, so each new StageCreator registers the Actor
        // accessor again.
        Tween.registerAccessor(Actor.class, new ActorAccessor());

        initUi();
    }

    /**
     * Layers are visited in map order, so a table layer must come before any layers whose objects
     * join it; layers with other names are ignored.
     */
    private void initUi() {
        // create actors.
        for (int i = 0; i < map.getLayers().getCount(); i++) {
            String name = map.getLayers().get(i).getName();
            if (name.equals("table"))
                createActorOf("table", TileTable.class, RectangleMapObject.class);
            else if (name.equals("button"))
                createActorOf("button", TileButton.class, RectangleMapObject.class);
            else if (name.equals("textButton"))
                createActorOf("textButton", TileTextButton.class, RectangleMapObject.class);
            else if (name.equals("label"))
                createActorOf("label", TileLabel.class, RectangleMapObject.class);
            else if (name.equals("checkBox"))
                createActorOf("checkBox", TileCheckBox.class, RectangleMapObject.class);
        }
    }

    /**
     * Looks the layer up by name and builds one actor per object of the given shape through the
     * class's (StageCreator, MapObject) constructor.
     */
    public void createActorOf(String nameObject, Class<? extends TileActor> nameClass, Class<? extends MapObject> type) {
        if (map.getLayers().get(nameObject) != null) {
            for (MapObject object : map.getLayers().get(nameObject).getObjects().getByType(type)) {
                try {
                    nameClass.getConstructor(StageCreator.class, MapObject.class).newInstance(this, object);

                } catch (Exception e) {
                    Throwable cause = e.fillInStackTrace().getCause();
                    cause.printStackTrace();
                    Gdx.app.log(nameObject, "failed");
                }
            }
        } else
            Gdx.app.log(nameObject, " is missing !");
    }

    /**
     * Expects #RRGGBB with the hash at index 0. For example, #FF8000 gives 255/255, 128/255 ≈
     * 0.502 and 0, with alpha fixed at 1; a shorter string throws.
     */
    private Color hex4Rgb(String colorStr) {
        return new Color(Integer.valueOf(colorStr.substring(1, 3), 16) / 255f,
                Integer.valueOf(colorStr.substring(3, 5), 16) / 255f,
                Integer.valueOf(colorStr.substring(5, 7), 16) / 255f, 1f);
    }

    /**
     * The named actor must already exist; a click calls Anim.clicked with the given runnable.
     */
    public void addListener(String name, final Runnable runnable) {
        final Actor actor = get(Actor.class, name);
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Anim.clicked(actor, tweenManager, runnable);
            }
        });
    }

    // ------------- Get methods.

    private int getInt(String name) {
        // Unboxes an Integer map property; TmxMapLoader stores width, height, tilewidth and
        // tileheight this way, and a missing key fails.
        return map.getProperties().get(name, Integer.class);
    }

    public <T> T get(Class<T> type, String name) {
        // A name that is not registered yields null; an actor of another class throws
        // ClassCastException.
        return type.cast(actorMap.get(name));
    }

    // ------------- GAME CYCLE METHODS.

    public void update(float dt) {
        // Tweens advance by dt, while stage.act() takes its own frame delta from Gdx.
        tweenManager.update(dt);
        stage.act();
        // The map renderer follows the stage camera, so tiles line up with actors.
        renderer.setView(stageCam);
    }

    public void draw() {
        if (background != null) background.draw();
        // The background draws first; the stage viewport is then applied so the map and actors
        // render in stage coordinates on top of it.
        stage.getViewport().apply();
        renderer.render();
        stage.draw();
    }

    public void resize(int width, int height) {
        if (background != null) background.resize(width, height);
        stage.getViewport().update(width, height);
    }

    @Override
    public void dispose() {
        stage.dispose();
        map.dispose();
        renderer.dispose();
        if (background != null) background.dispose();
        actorMap.clear();
        tweenManager.killAll();
    }
}
