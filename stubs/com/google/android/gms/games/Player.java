/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. A player
 * account: id, display name and icon url.
 */
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();

    String getIconImageUrl();
}
