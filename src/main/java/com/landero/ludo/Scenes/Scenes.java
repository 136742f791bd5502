/*
 * Base for in-game overlays. Each overlay loads a named stage layout through StageCreator, adds
 * that stage to the play screen's input multiplexer when built and removes it on dispose. draw
 * advances the stage by the frame delta before drawing it.
 */
package com.landero.ludo.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.landero.ludo.Ludo;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Tools.StageCreator;

public abstract class Scenes implements Disposable {

    protected PlayScreen screen;
    Ludo game;
    StageCreator sc;

    public Scenes(String name, PlayScreen screen) {
        this.screen = screen;
        game = screen.getGame();
        sc = new StageCreator(name, game);
        screen.inputMultiplexer.addProcessor(sc.stage);
        // Setting the multiplexer as the input processor again makes the newly added stage receive
        // events.
        Gdx.input.setInputProcessor(screen.inputMultiplexer);
    }

    public void update(float dt) {
        sc.update(dt);
    }

    public void draw() {
        update(Gdx.graphics.getDeltaTime());
        sc.draw();
    }

    public void resize(int w, int h) {
        sc.resize(w, h);
    }

    @Override
    public void dispose() {
        // Taking the stage out of the multiplexer before disposing stops input from reaching a
        // freed stage.
        screen.inputMultiplexer.removeProcessor(sc.stage);
        sc.dispose();
    }
}
