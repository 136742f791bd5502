/*
 * Serves a PNG resource and a plain-text body from a local HttpServer, then starts TextureDownload
 * for a null URL, a path with no context and the text body, and checks that no callback fired
 * after about a second of driven frames. A download of the PNG must then call back with a region
 * once frames are driven.
 */
package com.landero.ludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.landero.ludo.Tools.TextureDownload;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TextureDownloadTest {

    @Test
    public void pictureArrivesOnTheRenderThreadAndFailuresChangeNothing() throws Exception {
        LauncherDriver driver = new LauncherDriver();
        Gdx.gl = Gdx.gl20 = GlDouble.create();
        byte[] png;
        try (InputStream in = getClass().getResourceAsStream("/ui/particle.png")) {
            png = in.readAllBytes();
        }
        // Port 0 lets the system pick a free port, which is read back when base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/me.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.createContext("/text", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("text".getBytes());
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // A one-element array lets each lambda store its result in a local.
            TextureRegion[] got = new TextureRegion[1];
            new TextureDownload(null, region -> got[0] = region);
            new TextureDownload(base + "/missing.png", region -> got[0] = region);
            new TextureDownload(base + "/text", region -> got[0] = region);
            // Forty rounds of a 25 ms sleep and one frame give the failing downloads about a
            // second.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(25);
                driver.frame(.05f);
            }
            assertNull(got[0]);

            new TextureDownload(base + "/me.png", region -> got[0] = region);
            // Stops as soon as a callback fills got[0], or after about five seconds.
            for (int i = 0; i < 200 && got[0] == null; i++) {
                Thread.sleep(25);
                driver.frame(.05f);
            }
            assertEquals(16, got[0].getRegionWidth());
        } finally {
            server.stop(0);
        }
    }
}
