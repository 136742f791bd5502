/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Status codes
 * that game service callbacks report. STATUS_INTERNAL_ERROR is the stand-in's one failure code.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;

    private GamesStatusCodes() {
    }

    /** A short text for a status code. */
    public static String getStatusString(int statusCode) {
        switch (statusCode) {
            case STATUS_OK:
                return "OK";
            case STATUS_INTERNAL_ERROR:
                return "Internal error";
            default:
                return "Unknown status " + statusCode;
        }
    }
}
