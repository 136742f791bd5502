/*
 * The constructor starts one GET and returns at once. The response arrives on libGDX's networking
 * thread, so that side only checks the status and takes the bytes. Decoding and Texture creation
 * are posted to the render thread, where GL objects may be made.
 */
package com.landero.ludo.Tools;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Fetches a picture with Gdx.net. On success its TextureRegion reaches finished on the render
 * thread; on any failure, a null url included, nothing happens.
 */
public class TextureDownload {

    public TextureDownload(String url, final FinishedDownload finishedDownload) {
        if (url == null) return;
        Net.HttpRequest request = new HttpRequestBuilder().newRequest()
                .method(Net.HttpMethods.GET).url(url).build();
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Any status other than 200 is dropped here without a log, unlike failed below.
                if (httpResponse.getStatus().getStatusCode() != 200) return;
                final byte[] bytes = httpResponse.getResult();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Pixmap pixmap;
                        try {
                            // Bytes that are not a picture make Pixmap throw, and the download
                            // then ends with a log and no callback.
                            pixmap = new Pixmap(bytes, 0, bytes.length);
                        } catch (GdxRuntimeException e) {
                            Gdx.app.log("TextureDownload", "not a picture");
                            return;
                        }
                        // The texture takes the pixels into GL, so the pixmap can be disposed
                        // right after. The texture belongs to whoever receives the region.
                        finishedDownload.finished(new TextureRegion(new Texture(pixmap)));
                        pixmap.dispose();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("TextureDownload", "failed: " + t);
            }

            @Override
            public void cancelled() {
            }
        });
    }
}
