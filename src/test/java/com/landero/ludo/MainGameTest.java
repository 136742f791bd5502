/*
 * MainGame runs with a transition that only records its arguments. That lets the test check
 * setScreen's hide, show and resize calls, and which buffer textures and percent render hands
 * over. With delta 0.25 and duration 1, the five renders after the switch give 0.25, 0.5, 0.75, 1
 * and 1, because the time is clamped at the duration.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.landero.ludo.Animation.Transitions.MainGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainGameTest {

    static class Recorder extends ScreenAdapter {
        int renders, width;
        boolean shown, hidden, disposed;

        @Override public void render(float delta) { renders++; }
        @Override public void show() { shown = true; }
        @Override public void hide() { hidden = true; }
        @Override public void resize(int width, int height) { this.width = width; }
        @Override public void dispose() { disposed = true; }
    }

    @Test
    public void newScreenFadesInOverTheOldScreensLastFrameWhichIsNotRenderedAgain() {
        // This is built only for the Android and libGDX environment the launcher sets up, and the
        // driver is not used again.
        new LauncherDriver();
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        // MainGame declares no abstract method, so an empty subclass is enough.
        MainGame game = new MainGame() {
        };
        game.setMyBatch(new SpriteBatch());
        List<Float> percents = new ArrayList<>();
        List<Texture> olds = new ArrayList<>(), news = new ArrayList<>();
        game.setTransition((batch, current, next, percent) -> {
            percents.add(percent);
            olds.add(current);
            news.add(next);
        }, 1f);
        ShadowAndroidGraphics.delta = .25f;

        Recorder first = new Recorder(), second = new Recorder();
        game.setScreen(first);
        assertTrue(first.shown);
        assertEquals(ShadowAndroidGraphics.WIDTH, first.width);
        // With a transition set, this first render also creates both frame buffers.
        game.render();
        assertEquals(1, first.renders);

        game.setScreen(second);
        assertSame(second, game.getScreen());
        assertTrue(first.hidden);
        assertFalse(first.disposed);
        assertTrue(second.shown);
        // Recordings from before the switch are dropped, so index 0 matches the first render after
        // it.
        percents.clear();
        olds.clear();
        news.clear();
        for (int i = 0; i < 5; i++) game.render();

        assertEquals(1, first.renders);
        assertEquals(5, second.renders);
        assertEquals(List.of(.25f, .5f, .75f, 1f, 1f), percents);
        // The old texture stays the same throughout the fade and differs from the new one, because
        // setScreen flipped the current buffer.
        assertSame(olds.get(0), olds.get(4));
        assertNotSame(olds.get(0), news.get(0));
    }
}
