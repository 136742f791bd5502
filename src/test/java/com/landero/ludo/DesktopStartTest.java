package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.landero.ludo.Screens.MenuScreen;

import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The desktop start's path off Android: new Ludo() with no services, on libGDX's headless backend
 * in real time.
 */
public class DesktopStartTest {

    @Test
    public void gameWithoutServicesPlaysTheIntoThenShowsTheMenuWithTheStartingBalance() throws Exception {
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/ludo-test-" + System.nanoTime() + "/";
        Ludo game = new Ludo();
        HeadlessApplication app = new HeadlessApplication(game, config);
        try {
            long end = System.currentTimeMillis() + 20000;
            while (!(game.getScreen() instanceof MenuScreen) && System.currentTimeMillis() < end) Thread.sleep(100);
            assertTrue("menu after the intro, not " + game.getScreen(), game.getScreen() instanceof MenuScreen);

            CompletableFuture<String> balance = new CompletableFuture<>();
            app.postRunnable(() -> balance.complete(
                    ((MenuScreen) game.getScreen()).sc.get(Label.class, "myBitLudo").getText().toString()));
            assertEquals("1000", balance.get(5, TimeUnit.SECONDS));
        } finally {
            app.exit();
        }
    }
}
