package com.landero.ludo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts AndroidLauncher under Robolectric and plays libGDX's render thread: the GL double, the
 * listener's create and resize, then frames that run the posted runnables and render, as
 * AndroidGraphics.onDrawFrame does.
 */
public class LauncherDriver {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final Ludo game;

    public LauncherDriver() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        game = launcher.getGame();
        idle();
    }

    /** The banner that Admob lays over the game view. */
    public com.google.android.gms.ads.AdView banner() {
        android.view.ViewGroup content = launcher.findViewById(android.R.id.content);
        return (com.google.android.gms.ads.AdView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    /** The render thread's first frame: create and size the game. */
    public LauncherDriver create() {
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        game.create();
        game.resize(ShadowAndroidGraphics.WIDTH, ShadowAndroidGraphics.HEIGHT);
        return this;
    }

    /** Runs what waits on the main looper (the services' callbacks, runOnUiThread posts). */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frame(float delta) {
        idle();
        ShadowAndroidGraphics.delta = delta;
        Array<Runnable> executed = launcher.getExecutedRunnables();
        synchronized (launcher.getRunnables()) {
            executed.clear();
            executed.addAll(launcher.getRunnables());
            launcher.getRunnables().clear();
        }
        for (Runnable runnable : executed) runnable.run();
        game.render();
        idle();
    }

    public void play(float seconds) {
        for (float t = 0; t < seconds; t += .05f) frame(.05f);
    }

    /** Frames until the game shows that screen; fails after maxSeconds of game time. */
    public <T extends Screen> T until(Class<T> screen, float maxSeconds) {
        for (float t = 0; t < maxSeconds && !screen.isInstance(game.getScreen()); t += .05f) frame(.05f);
        if (!screen.isInstance(game.getScreen()))
            throw new AssertionError("still on " + game.getScreen() + ", not " + screen.getSimpleName());
        // Let the screen's own tweens and the transition finish.
        play(1f);
        return screen.cast(game.getScreen());
    }

    /** Loads the game and waits for the main menu. */
    public com.landero.ludo.Screens.MenuScreen toMenu() {
        create();
        return until(com.landero.ludo.Screens.MenuScreen.class, 12);
    }

    /** The stage of an overlay (hud, pause, over, win). */
    public static com.landero.ludo.Tools.StageCreator stageOf(com.landero.ludo.Scenes.Scenes scenes) {
        try {
            java.lang.reflect.Field field = com.landero.ludo.Scenes.Scenes.class.getDeclaredField("sc");
            field.setAccessible(true);
            return (com.landero.ludo.Tools.StageCreator) field.get(scenes);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up at a point of a stage. */
    public void tap(com.badlogic.gdx.scenes.scene2d.Stage stage, float x, float y) {
        Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        play(.5f);
    }

    /** A finger down and up on the actor's centre, through the input processor the game set. */
    public void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        Gdx.input.getInputProcessor().touchDown((int) point.x, (int) point.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) point.x, (int) point.y, 0, 0);
        // The click runs when the press bounce ends.
        play(.5f);
    }
}
