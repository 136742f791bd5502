/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Result codes
 * of the game services' screens (activities), beside Activity.RESULT_OK and RESULT_CANCELED.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** The player left the room from the waiting room screen. */
    public static final int RESULT_LEFT_ROOM = 10005;

    private GamesActivityResultCodes() {
    }
}
