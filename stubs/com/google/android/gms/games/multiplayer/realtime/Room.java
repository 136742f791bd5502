/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. A real-time
 * room: its id and its participants, in room order.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface Room {
    String getRoomId();

    ArrayList<Participant> getParticipants();

    ArrayList<String> getParticipantIds();

    /** The participant id of the given player in this room, or null if the player is not in it. */
    String getParticipantId(String playerId);
}
