/*
 * Stand-in for Google Play services' GoogleApiClient (play-services-base), used because the real
 * library is not served on Maven Central. The handle the game services are called with; it is
 * connected once the player has signed in (GameHelper connects it).
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private volatile boolean connected;

    public GoogleApiClient() {
    }

    /** Connects at once; no service is behind it. */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
