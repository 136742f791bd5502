/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Real-time
 * rooms: create, join, leave, send, and the intents of the opponent-picking and waiting-room
 * screens. Reached through Games.RealTimeMultiplayer; see Games for what the stand-in does.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface RealTimeMultiplayer {
    /** Told whether a reliable message reached its recipient. */
    interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    void create(GoogleApiClient client, RoomConfig config);

    void join(GoogleApiClient client, RoomConfig config);

    void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId);

    /** A plain Intent with action "com.google.android.gms.games.SELECT_OPPONENTS". */
    Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch);

    /** A plain Intent with action "com.google.android.gms.games.WAITING_ROOM". */
    Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart);

    /**
     * Returns the message's token id, or -1 when roomId is not the room joined or the recipient is
     * not in it. The callback (posted) gets STATUS_OK, or STATUS_INTERNAL_ERROR when the recipient
     * is no longer connected.
     */
    int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData, String roomId, String recipientParticipantId);
}
