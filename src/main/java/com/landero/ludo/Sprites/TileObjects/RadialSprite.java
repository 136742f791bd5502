package com.landero.ludo.Sprites.TileObjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws a region cut to a pie slice that starts at twelve o'clock and turns clockwise by the
 * angle, as triangles sent to the batch as quads.
 */
public class RadialSprite {
    private final TextureRegion region;
    private float angle, scaleX = 1, scaleY = 1;
    private boolean originCenter;
    // Up to five pieces: the slice is cut at each corner it passes, so every piece ends on one edge.
    private final float[] vertices = new float[20 * 5];

    public RadialSprite(TextureRegion region) {
        this.region = region;
    }

    public void setOriginCenter() {
        originCenter = true;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setAngle(float degrees) {
        angle = MathUtils.clamp(degrees, 0, 360);
    }

    public void draw(Batch batch, float x, float y, float width, float height) {
        if (angle <= 0) return;
        float cornerAngle = (float) Math.toDegrees(Math.atan2(width, height));
        // Clockwise from the top, the corners lie at these angles.
        float[] corners = {cornerAngle, 180 - cornerAngle, 180 + cornerAngle, 360 - cornerAngle};
        int count = 0;
        float from = 0;
        for (int i = 0; i <= corners.length && from < angle; i++) {
            float to = i < corners.length ? Math.min(corners[i], angle) : angle;
            if (to > from) {
                putTriangle(count++, batch.getPackedColor(), x, y, width, height, from, to);
                from = to;
            }
        }
        batch.draw(region.getTexture(), vertices, 0, 20 * count);
    }

    private void putTriangle(int piece, float color, float x, float y, float width, float height, float from, float to) {
        int i = piece * 20;
        i = putVertex(i, color, x, y, width, height, width / 2, height / 2);
        float[] a = edgePoint(width, height, from);
        float[] b = edgePoint(width, height, to);
        i = putVertex(i, color, x, y, width, height, a[0], a[1]);
        i = putVertex(i, color, x, y, width, height, b[0], b[1]);
        putVertex(i, color, x, y, width, height, b[0], b[1]);
    }

    /**
     * Where the ray from the centre at this clockwise angle from the top leaves the rectangle, in
     * local coordinates from the lower-left corner.
     */
    private float[] edgePoint(float width, float height, float degrees) {
        float dx = (float) Math.sin(Math.toRadians(degrees)), dy = (float) Math.cos(Math.toRadians(degrees));
        float t = Math.min(dx == 0 ? Float.MAX_VALUE : (width / 2) / Math.abs(dx),
                dy == 0 ? Float.MAX_VALUE : (height / 2) / Math.abs(dy));
        return new float[]{width / 2 + dx * t, height / 2 + dy * t};
    }

    private int putVertex(int i, float color, float x, float y, float width, float height, float localX, float localY) {
        float originX = originCenter ? width / 2 : 0, originY = originCenter ? height / 2 : 0;
        vertices[i++] = x + originX + (localX - originX) * scaleX;
        vertices[i++] = y + originY + (localY - originY) * scaleY;
        vertices[i++] = color;
        vertices[i++] = region.getU() + (region.getU2() - region.getU()) * localX / width;
        vertices[i++] = region.getV2() + (region.getV() - region.getV2()) * localY / height;
        return i;
    }
}
