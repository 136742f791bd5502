package com.landero.ludo;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a portrait window, the 960x1728 layouts at half size.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ludo");
        config.setWindowedMode(480, 864);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new Ludo(), config);
    }
}
