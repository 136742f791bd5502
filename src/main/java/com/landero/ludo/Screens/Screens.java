/*
 * Base class for menu-style screens built from a named layout by StageCreator. The constructor
 * makes that stage the input processor right away. Each frame, update runs, then the screen is
 * cleared to the layout's background colour, alpha blending is enabled and the layout is drawn.
 * Subclasses override update, render and dispose and call super.
 */
package com.landero.ludo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.landero.ludo.Ludo;
import com.landero.ludo.Tools.StageCreator;

abstract public class Screens  implements Screen {
    public Ludo game;
    public StageCreator sc;

    public Screens(Ludo game, String xml) {
        this.game = game;
        sc = new StageCreator(xml, game);
        // Input goes to the newest screen as soon as it is constructed, before show runs.
        Gdx.input.setInputProcessor(sc.stage);
    }

    @Override
    public void show() {
    }

    public void update(float delta) {
        sc.update(delta);
    }

    @Override
    public void render(float delta) {
        update(delta);

        // Alpha is forced to 1, so the layout colour's own alpha has no effect on the clear.
        Gdx.gl.glClearColor(sc.backColor.r ,sc.backColor.g,sc.backColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);

        sc.draw();
    }

    @Override
    public void resize(int width, int height) {
        sc.resize(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        sc.dispose();
    }

}
