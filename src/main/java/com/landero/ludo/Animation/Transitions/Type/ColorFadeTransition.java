package com.landero.ludo.Animation.Transitions.Type;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.landero.ludo.Animation.Transitions.Interface.ScreenTransition;

/**
 * The old picture fades into the colour during the first half, then the colour into the new
 * picture.
 */
public class ColorFadeTransition implements ScreenTransition {
    private final Color color;
    private final Interpolation interpolation;

    public ColorFadeTransition(Color color, Interpolation interpolation) {
        this.color = color;
        this.interpolation = interpolation;
    }

    @Override
    public void render(Batch batch, Texture currentScreenTexture, Texture nextScreenTexture, float percent) {
        Texture texture = percent < .5f ? currentScreenTexture : nextScreenTexture;
        // 0 shows the picture alone, 1 the colour alone.
        float fade = interpolation.apply(percent < .5f ? percent * 2 : (1 - percent) * 2);

        Gdx.gl.glClearColor(color.r, color.g, color.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.setColor(1, 1, 1, 1 - fade);
        // Frame buffer textures are upside down.
        batch.draw(texture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                0, 0, texture.getWidth(), texture.getHeight(), false, true);
        batch.setColor(Color.WHITE);
        batch.end();
    }
}
