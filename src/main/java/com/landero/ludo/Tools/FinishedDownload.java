/*
 * Single-method callback through which a TextureRegion result is delivered.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface FinishedDownload {
    public void finished(TextureRegion result);
}
