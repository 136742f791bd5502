/*
 * Checks which triangles RadialSprite draws for a given angle and scale. A Batch proxy records
 * each vertex array passed to the four-argument draw. triangles splits each array into quads of 20
 * floats and prints the x, y of the first three vertices of each quad.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.landero.ludo.Sprites.TileObjects.RadialSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadialSpriteTest {
    private final List<float[]> drawn = new ArrayList<>();

    private final Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class},
            (proxy, method, args) -> {
                // Only the draw(Texture, float[], int, int) overload is recorded. Copying up to
                // the count drops any unused floats at the end of the array.
                if (method.getName().equals("draw") && args.length == 4 && args[1] instanceof float[])
                    drawn.add(Arrays.copyOf((float[]) args[1], (Integer) args[3]));
                // Methods that return float get 0f, because null cannot unbox to a float; every
                // other method gets null.
                return method.getReturnType() == float.class ? 0f : null;
            });

    /** The x, y corners of each triangle drawn (the fourth vertex of a quad repeats the third). */
    private List<String> triangles(RadialSprite sprite) {
        drawn.clear();
        // A 4 by 4 draw at 10, 20 with the origin centred puts the centre at 12, 22.
        sprite.draw(batch, 10, 20, 4, 4);
        List<String> triangles = new ArrayList<>();
        for (float[] vertices : drawn)
            for (int i = 0; i < vertices.length; i += 20)
                triangles.add(String.format(java.util.Locale.ROOT, "%.1f,%.1f %.1f,%.1f %.1f,%.1f", vertices[i], vertices[i + 1], vertices[i + 5], vertices[i + 6], vertices[i + 10], vertices[i + 11]));
        return triangles;
    }

    @Test
    public void drawsTheSliceClockwiseFromTwelveCutAtTheCorners() {
        new LauncherDriver();
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        RadialSprite timer = new RadialSprite(new TextureRegion(new Texture(4, 4, Pixmap.Format.RGBA8888)));
        timer.setOriginCenter();

        // At the starting angle, nothing is drawn.
        assertEquals(List.of(), triangles(timer));
        timer.setAngle(90);
        // At 90 degrees the slice covers the top-right quarter: from the centre up to 12, 24,
        // across to the corner 14, 24 and down to 14, 22. It is split at that corner into two
        // triangles.
        assertEquals(List.of("12.0,22.0 12.0,24.0 14.0,24.0", "12.0,22.0 14.0,24.0 14.0,22.0"), triangles(timer));
        timer.setAngle(360);
        assertEquals(5, triangles(timer).size());

        timer.setScale(1.5f, 1.5f);
        timer.setAngle(45);
        // Scaled by 1.5 about the centre, the half side becomes 3, so 45 degrees ends exactly at
        // the corner 15, 25 and needs only one triangle.
        assertEquals(List.of("12.0,22.0 12.0,25.0 15.0,25.0"), triangles(timer));
    }
}
