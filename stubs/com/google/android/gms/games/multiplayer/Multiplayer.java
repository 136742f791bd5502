/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Intent extra
 * keys of the multiplayer screens' results.
 */
package com.google.android.gms.games.multiplayer;

public final class Multiplayer {
    /** The Invitation (Parcelable) chosen in the invitation inbox. */
    public static final String EXTRA_INVITATION = "com.google.android.gms.games.multiplayer.EXTRA_INVITATION";
    /** int: fewest auto-matched opponents chosen in the select-opponents screen. */
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "com.google.android.gms.games.multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS";
    /** int: most auto-matched opponents chosen in the select-opponents screen. */
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "com.google.android.gms.games.multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS";

    private Multiplayer() {
    }
}
