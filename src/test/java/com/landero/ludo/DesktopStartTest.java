/*
 * The headless loop runs on its own thread, so the test thread only polls and sleeps, and each
 * read or tap of game objects is posted to that thread. The path goes from the menu through two
 * play taps to the play screen, then through pause and home back to the settings screen.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Screens.SettingScreen;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The desktop start's path off Android: new Ludo() with no services, on libGDX's headless backend
 * in real time.
 */
public class DesktopStartTest {
    private Ludo game;
    private HeadlessApplication app;

    /** Waits in real time until the game shows that screen, then lets its tweens settle. */
    private <T> T until(Class<T> screen) throws InterruptedException {
        // This waits up to twenty seconds of wall-clock time, polling every 100 ms. On timeout the
        // assert names the screen actually shown.
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isInstance(game.getScreen()) && System.currentTimeMillis() < end) Thread.sleep(100);
        assertTrue(screen.getSimpleName() + ", not " + game.getScreen(), screen.isInstance(game.getScreen()));
        Thread.sleep(1500);
        return screen.cast(game.getScreen());
    }

    /** A finger down and up on the actor's centre, on the render thread (the headless input has no processor). */
    private void tap(Actor actor) throws InterruptedException {
        app.postRunnable(() -> {
            // Events are fired on the actor itself, so its listeners get them without the stage
            // hit-testing the point.
            Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStageX(centre.x);
                event.setStageY(centre.y);
                actor.fire(event);
            }
        });
        // One second of real time gives the render thread time to run the taps and the frames
        // after them.
        Thread.sleep(1000);
    }

    @Test
    public void gameWithoutServicesShowsTheMenuAndItsGamePausesHomeToTheSettings() throws Exception {
        // The GL double is installed before the application is built, so the game's textures,
        // shaders and frame buffers are made on it.
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Each run gets a fresh directory, so preferences saved by an earlier run cannot change
        // the balance checked below.
        config.preferencesDirectory = ".prefs/ludo-test-" + System.nanoTime() + "/";
        game = new Ludo();
        app = new HeadlessApplication(game, config);
        try {
            MenuScreen menu = until(MenuScreen.class);
            CompletableFuture<String> balance = new CompletableFuture<>();
            app.postRunnable(() -> balance.complete(menu.sc.get(Label.class, "myBitLudo").getText().toString()));
            assertEquals("1000", balance.get(5, TimeUnit.SECONDS));

            // The menu's play leads to the settings screen, whose own play starts the game.
            tap(menu.sc.get(Image.class, "play"));
            tap(until(SettingScreen.class).sc.get(Image.class, "play"));
            PlayScreen screen = until(PlayScreen.class);
            tap(LauncherDriver.stageOf(screen.hud).get(Image.class, "pause"));
            tap(LauncherDriver.stageOf(screen.scenes).get(Image.class, "home"));
            SettingScreen settings = until(SettingScreen.class);
            // The render thread goes on.
            CompletableFuture<Object> shown = new CompletableFuture<>();
            // Had the render thread stopped after the return home, this future would time out
            // after five seconds.
            app.postRunnable(() -> shown.complete(game.getScreen()));
            assertSame(settings, shown.get(5, TimeUnit.SECONDS));
        } finally {
            app.exit();
        }
    }
}
