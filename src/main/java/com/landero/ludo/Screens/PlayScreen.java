/*
 * Runs one game session. The constructor loads the tiled map, sets up the camera and a 16 by 28.8
 * world-unit viewport, and builds the Box2D world, HUD, sprites and effects. It also attaches a
 * stage listener that lets the player drag a body with a mouse joint and throws the dice on
 * release. Each render calls update, which steps physics and then updates the stage, the active
 * scene and the sprites, before drawing. The scenes field holds the active overlay: it starts as
 * the HUD, win, over and pause replace it with menus, and resume swaps it back to the HUD.
 */
package com.landero.ludo.Screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landero.ludo.Dj.Dj;
import com.landero.ludo.Ludo;
import com.landero.ludo.MultiTache.TurnTache;
import com.landero.ludo.Scenes.Background;
import com.landero.ludo.Scenes.HudMenu;
import com.landero.ludo.Scenes.OverMenu;
import com.landero.ludo.Scenes.PauseMenu;
import com.landero.ludo.Scenes.Scenes;
import com.landero.ludo.Scenes.WinMenu;
import com.landero.ludo.Sprites.Liste.Effect;
import com.landero.ludo.Sprites.Liste.Sprites;
import com.landero.ludo.Tools.B2WorldCreator;
import com.landero.ludo.Tools.Final;
import com.landero.ludo.Tools.TouchMe;
import com.landero.ludo.Tools.WorldContactListener;

public class PlayScreen implements Screen {
    /**
     * isChoosing and isPaused block new drags. isPaused also freezes the single-player update and
     * stops render requests.
     */
    public boolean isChoosing, isPaused;

    //region Fields
    public boolean isMultiPlayer = true;
    private final Color backColor = new Color(0x252122ff);
    public Ludo game;
    public int diceSpeed;
    public float tokenSpeed;
    private Background background;
    public TweenManager tweenManager;
    public Dj dj;

    private TiledMap map;
    public OrthographicCamera gameCam;
    public Viewport gamePort;
    private OrthogonalTiledMapRenderer renderer;
    public Stage stage;

    private World world;
    private Box2DDebugRenderer b2dr;
    public TouchMe touchMe;
    public InputMultiplexer inputMultiplexer;
    /**
     * Non-null only while a body is being dragged, which allows at most one drag at a time.
     * touchDown creates it and touchUp destroys it.
     */
    private MouseJoint  mouseJoint = null;
    /**
     * Reused by every touch callback instead of allocating a vector per event.
     */
    private Vector3 testPoint = new Vector3();
    /**
     * Used as bodyA of the mouse joint. It stays null here unless it is assigned from outside this
     * class.
     */
    public Body groundBody = null;

    public HudMenu hud;
    public Sprites sprites;
    public Effect effect;
    public int level;
    public int TIME;
    /**
     * The overlay that update, render, resize and dispose forward to.
     */
    public Scenes scenes;
    public TurnTache turnTache;
    public boolean isMoving;
    //endregion

    public PlayScreen(Ludo game, ArrayMap<String, String> mapInfo) {
        this.game = game;
        // Keeps the screen awake on Android only; dispose releases it under the same check.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android))
            game.services.screenOn();

        // A null mapInfo, as SettingScreen passes, means single player with speeds read from
        // prefs. Any map means multiplayer with fixed speeds of 13 and 0.16, plus a TurnTache
        // built from mapInfo at the end of the constructor.
        isMultiPlayer = mapInfo!=null;
        if(isMultiPlayer){
            diceSpeed = 13;
            tokenSpeed = 0.16f;
        }else {
            diceSpeed = (int) game.prefs.getDiceSpeed();
            tokenSpeed = game.prefs.getTokenSpeed();
        }

        background = new Background("back");
        tweenManager = new TweenManager();
        dj = new Dj(this);

        map = new TmxMapLoader().load("tiled/level/level1.tmx");

        gameCam = new OrthographicCamera();
        // The renderer scales map pixels by 1/PPM so that tiles land in these viewport units.
        gamePort = new FitViewport(16f, 28.8f, gameCam);
        renderer = new OrthogonalTiledMapRenderer(map, 1f/Final.PPM);
        stage = new Stage(gamePort);

        map.getLayers().get("stars").setVisible(game.prefs.isStarsAllow());

        // Gravity points down the y axis at 9.8. The true flag lets resting bodies sleep.
        world = new World(new Vector2(0, -9.8f), true);
        b2dr = new Box2DDebugRenderer();

        // TouchMe queries this world for the body under a point and stores it in hitBody.
        touchMe = new TouchMe(world);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(stage);

        hud = new HudMenu(this);
        sprites = new Sprites();
        new B2WorldCreator(this);

        effect = new Effect();

        world.setContactListener(new WorldContactListener());
        TIME = 20;

        handleInputs();

        scenes = hud;

        // Only multiplayer gets a TurnTache; isAllow reads turnTache.me when isMultiPlayer is
        // true.
        if(isMultiPlayer)
            turnTache = new TurnTache(this, mapInfo);

        Gdx.app.log("errorgdx", "out: ");

    }



    private void handleInputs() {
        stage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Cleared first so that a body found by an earlier touch is not reused when this
                // query hits nothing.
                touchMe.hitBody = null;
                testPoint.set(x, y, 0);
                touchMe.sendQuery(testPoint.x, testPoint.y);

                // A drag starts only when nothing is being chosen or moved, the dice exists, the
                // game is not paused, the query hit a body and the dice is not rolling.
                if(!(isChoosing || isMoving) && sprites.dice!=null && !isPaused){
                    if(touchMe.hitBody!=null && !sprites.dice.isRolling){
                        // A second finger is refused while one joint already exists.
                        if (mouseJoint != null) return false;
                        MouseJointDef def = new MouseJointDef();
                        def.bodyA = groundBody;
                        def.bodyB = touchMe.hitBody;
                        def.collideConnected = true;
                        def.target.set(testPoint.x, testPoint.y);

                        // Scaling by mass gives every body the same maximum pull acceleration of
                        // 2000 units per second squared. For example, a mass of 0.5 gets a
                        // maxForce of 1000.
                        def.maxForce= 2000.0f * touchMe.hitBody.getMass();

                        mouseJoint= (MouseJoint)world.createJoint(def);
                        touchMe.hitBody.setAwake(true);
                        // Returning true makes the stage send this pointer's touchDragged and
                        // touchUp events back to this listener.
                        return true;
                    }


                }
                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(mouseJoint!=null){
                    // The dice is told it was hit before the joint is removed, so releasing a drag
                    // is what throws it.
                    sprites.dice.onHit();
                    world.destroyJoint(mouseJoint);
                    mouseJoint = null;
                }
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // In multiplayer the target follows the finger only on the local player's turn.
                // Otherwise the joint keeps pulling toward the point where it was created.
                if (mouseJoint != null && isAllow() ) {
                    testPoint.set(x, y, 0);
                    mouseJoint.setTarget ( new Vector2(testPoint.x, testPoint.y));
                }
                super.touchDragged(event, x, y, pointer);
            }
        });
    }

    public boolean isAllow(){
        // Single player always passes. In multiplayer the local player's id must equal the id of
        // the dice's current player.
        return !isMultiPlayer || (turnTache.me.playerId.equals(sprites.dice.currentPlayer.playerId));
    }

    public Ludo getGame() {
        return game;
    }

    public TextureRegion getRegion(String nameAtlas, String nameRegion) {
        return getGame().assets.getAtlas(nameAtlas).findRegion(nameRegion);
    }

    public World getWorld() {
        return world;
    }

    public TiledMap getMap() {
        return map;
    }

    /**
     * Stops the music and replaces the current overlay with the win menu.
     */
    public void win() {
        dj.stopMusic();
        scenes = new WinMenu(this);
    }

    /**
     * Same as win, but shows the game-over menu.
     */
    public void over() {
        dj.stopMusic();
        scenes = new OverMenu(this);
    }

    //region configuration
    private void cameraUpdate() {
    }

    private void update(float dt) {
        // In single player a pause freezes physics, the stage, the scene and the sprites. In
        // multiplayer they keep running while paused. Effects and tweens update in every case.
        if (!isPaused || isMultiPlayer) {
            // A fixed 1/60 s step with 6 velocity and 2 position iterations, whatever dt is.
            world.step(1 / 60f, 6, 2);

            stage.act();
            scenes.update(dt);
            sprites.update(dt);
            cameraUpdate();

            renderer.setView(gameCam);
        }

        effect.update(dt);
        tweenManager.update(dt);
    }

    @Override
    public void render(float delta) {
        update(delta);

        // Clear screen
        Gdx.gl.glClearColor(backColor.r, backColor.g, backColor.b, backColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        background.draw();

        // Passing true centres the camera on the viewport before the map renders.
        gamePort.apply(true);
        renderer.render();

        // Sprites and effects are drawn in world units through the game camera.
        game.batch.setProjectionMatrix(gameCam.combined);
        game.batch.begin();

        sprites.draw(game.batch);
        effect.draw(game.batch);

        game.batch.end();

        stage.draw();
        scenes.draw();

        // With continuous rendering off this keeps frames coming. While paused no request is made,
        // so frames only follow input or other requests.
        if(!isPaused)
            Gdx.graphics.requestRendering();
    }

    @Override
    public void show() {
        game.showBanner(true);
    }

    @Override
    public void resize(int width, int height) {
        gamePort.update(width,height);

        scenes.resize(width, height);
        background.resize(width, height);
    }

    @Override
    public void pause() {
        // The back button and the application's pause open the pause menu, once.
        if (!isPaused) scenes = new PauseMenu(this);
    }

    @Override
    public void resume() {
        // Acts only while the pause menu is shown. It unpauses, restarts the music, disposes the
        // menu, returns to the HUD and resumes the tweens.
        if(scenes instanceof PauseMenu){
            isPaused = false;
            dj.playMusic();
            scenes.dispose();
            scenes = hud;
            tweenManager.resume();
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Releases everything this screen created, then lets the Android screen turn off again.
        stage.dispose();
        map.dispose();
        renderer.dispose();
        world.dispose();
        scenes.dispose();
        dj.dispose();
        b2dr.dispose();
        hud.dispose();
        background.dispose();
        effect.dispose();

        if(Gdx.app.getType().equals(Application.ApplicationType.Android))
            game.services.screenOff();
    }
    //endregion
}
