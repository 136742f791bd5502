/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. One member of
 * a room, known by a participant id that is valid inside that room only.
 */
package com.google.android.gms.games.multiplayer;

public interface Participant {
    String getParticipantId();

    String getDisplayName();

    /** May be null (no icon). */
    String getIconImageUrl();

    boolean isConnectedToRoom();
}
