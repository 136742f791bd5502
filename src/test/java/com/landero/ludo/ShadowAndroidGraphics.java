package com.landero.ludo;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric never makes a GL surface: EGL is native, so GL 2.0 is taken as there, the window has
 * the desktop start's size, and the test sets each frame's delta.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    public static final int WIDTH = 480, HEIGHT = 864;
    public static float delta = 1 / 60f;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    public boolean supportsExtension(String extension) {
        return false;
    }

    @Implementation
    public float getDeltaTime() {
        return delta;
    }

    @Implementation
    public int getWidth() {
        return WIDTH;
    }

    @Implementation
    public int getHeight() {
        return HEIGHT;
    }

    @Implementation
    public int getBackBufferWidth() {
        return WIDTH;
    }

    @Implementation
    public int getBackBufferHeight() {
        return HEIGHT;
    }
}
