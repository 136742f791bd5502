/*
 * Stand-in for GameHelper, the sign-in helper of Google's Play Games samples (BaseGameUtils, built on
 * play-services-games), used because the real library is not served on Maven Central. Sign-in
 * always works and is for the fixed local player: isSignedIn is false at first;
 * beginUserInitiatedSignIn connects the api client and onSignInSucceeded follows, posted to the main
 * looper. The invitation the app was "opened with" exists only if a test set one with
 * setTestInvitation before sign-in; the sign-in takes it. onStart, onStop and onActivityResult do
 * nothing.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final Object LOCK = new Object();
    private static Invitation testInvitation;

    /**
     * Test hook: the invitation the app is opened with; the next sign-in to complete takes it (and
     * clears this), after which hasInvitation()/getInvitation() show it. Null clears it.
     * Games.resetForTest() clears it too.
     */
    public static void setTestInvitation(Invitation invitation) {
        synchronized (LOCK) {
            testInvitation = invitation;
        }
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signingIn;
    private Invitation invitation;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** Signs in; onSignInSucceeded follows (posted), also when already signed in. */
    public void beginUserInitiatedSignIn() {
        if (signingIn) {
            return;
        }
        signingIn = !apiClient.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signingIn) {
                    signingIn = false;
                    apiClient.connect();
                    synchronized (LOCK) {
                        invitation = testInvitation;
                        testInvitation = null;
                    }
                }
                if (listener != null) {
                    listener.onSignInSucceeded();
                }
            }
        });
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean hasInvitation() {
        return invitation != null;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }
}
