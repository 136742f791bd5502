/*
 * Draws one full-screen image from images/<name>.png on its own stage with a screen viewport.
 * Callers draw it each frame, pass window size changes to resize, and dispose it to free both the
 * stage and the texture.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class Background implements Disposable {
    private Stage stage;
    private Image back;
    private Texture texture;

    public Background(String name) {
        stage = new Stage(new ScreenViewport(new OrthographicCamera()));
        texture = new Texture("images/" + name + ".png");
        back = new Image(texture);
        back.setFillParent(true);
        stage.addActor(back);
    }

    public void draw() {
        // Applying this viewport first matters when other stages with their own viewports draw in
        // the same frame.
        stage.getViewport().apply();
        stage.draw();
    }

    public void resize(int w, int h) {
        // The true flag re-centres the camera, so the filled image stays aligned after a resize.
        stage.getViewport().update(w, h, true);
        back.setFillParent(true);
    }

    @Override
    public void dispose() {
        stage.dispose();
        texture.dispose();
    }
}
