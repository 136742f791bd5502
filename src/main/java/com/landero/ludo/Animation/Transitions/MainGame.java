package com.landero.ludo.Animation.Transitions;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.landero.ludo.Animation.Transitions.Interface.ScreenTransition;

/**
 * Game root that hands the application callbacks to the current screen. With a transition set,
 * each frame is drawn into one of two frame buffers: when the screen changes, the other buffer
 * keeps the old screen's last frame, so the old screen is never rendered again.
 */
public abstract class MainGame implements ApplicationListener {
    private Screen screen;
    private Batch batch;
    private ScreenTransition transition;
    private float duration, time;
    private final FrameBuffer[] frames = new FrameBuffer[2];
    private int current;
    private final Matrix4 projection = new Matrix4();

    public void setMyBatch(Batch batch) {
        this.batch = batch;
    }

    public void setTransition(ScreenTransition transition, float duration) {
        this.transition = transition;
        this.duration = duration;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * Hides the old screen (without disposing it), then shows and sizes the new one.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.hide();
        this.screen = screen;
        // The buffer the old screen drew into is kept as it is; the new screen draws into the other.
        current = 1 - current;
        time = 0;
        screen.show();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void create() {
    }

    @Override
    public void render() {
        if (screen == null) return;
        float delta = Gdx.graphics.getDeltaTime();
        if (transition == null) {
            screen.render(delta);
            return;
        }
        if (frames[0] == null) createFrames();
        time = Math.min(time + delta, duration);
        // setScreen may run inside this render: the buffer is taken first, so it ends up with the
        // old screen's whole frame.
        FrameBuffer frame = frames[current];
        frame.begin();
        screen.render(delta);
        frame.end();

        projection.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.setProjectionMatrix(projection);
        Texture old = frames[1 - current].getColorBufferTexture();
        Texture now = frames[current].getColorBufferTexture();
        transition.render(batch, old, now, duration > 0 ? time / duration : 1);
    }

    private void createFrames() {
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] != null) frames[i].dispose();
            frames[i] = new FrameBuffer(Pixmap.Format.RGB888,
                    Math.max(1, Gdx.graphics.getBackBufferWidth()), Math.max(1, Gdx.graphics.getBackBufferHeight()), false);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (frames[0] != null) createFrames();
        if (screen != null) screen.resize(width, height);
    }

    @Override
    public void pause() {
        if (screen != null) screen.pause();
    }

    @Override
    public void resume() {
        if (screen != null) screen.resume();
    }

    @Override
    public void dispose() {
        if (screen != null) screen.hide();
        for (FrameBuffer frame : frames)
            if (frame != null) frame.dispose();
    }
}
