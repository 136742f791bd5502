/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. A plain stand-in for the game services, not a rebuilt server:
 * - The local player is fixed: player id "player_local", name "Me", no icon.
 * - RealTimeMultiplayer.create makes a room (unique id) of the local player, then the invited
 *   players, then as many auto-matched opponents as the auto-match criteria's maximum, all
 *   connected; participant ids "p_1", "p_2", ... in room order (local first); names "Player N"
 *   (local "Me"). Then, posted: onRoomCreated(STATUS_OK), the status listener's onPeersConnected
 *   and onConnectedToRoom, and onRoomConnected(STATUS_OK).
 * - join makes the invitation's room: the inviter ("p_1", "Player 1") then the local player
 *   ("p_2"), both connected; then, posted: onJoinedRoom(STATUS_OK), onPeersConnected,
 *   onConnectedToRoom, onRoomConnected(STATUS_OK).
 * - leave answers onLeftRoom(STATUS_OK, roomId), posted; the room is then no longer joined.
 * - Messages are sent reliably, one to each recipient, and reach nobody; they are kept for tests
 *   (getSentMessages, getSentRecipients).
 * - Invitations, received messages and peers dropping out come only from the test hooks below.
 * - The screens' intents are plain Intents (actions "com.google.android.gms.games.SELECT_OPPONENTS",
 *   "com.google.android.gms.games.WAITING_ROOM", "com.google.android.gms.games.INVITATION_INBOX")
 *   whose results a test delivers.
 * Every callback is posted to the main looper, never made inside the call that caused it.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.example.games.basegameutils.GameHelper;

import java.util.List;

public final class Games {
    /** Intent extra (ArrayList of String): the player ids picked in the select-opponents screen. */
    public static final String EXTRA_PLAYER_IDS = "com.google.android.gms.games.EXTRA_PLAYER_IDS";

    public static final Players Players = GamesService.INSTANCE;
    public static final Invitations Invitations = GamesService.INSTANCE;
    public static final RealTimeMultiplayer RealTimeMultiplayer = GamesService.INSTANCE;

    private Games() {
    }

    /**
     * Test hook: a message from another participant arrives (posted) at the message listener of the
     * room joined when the post runs; nothing happens if no room is joined then.
     */
    public static void deliverMessage(byte[] data, String senderParticipantId) {
        GamesService.INSTANCE.deliverMessage(data, senderParticipantId);
    }

    /**
     * Test hook: the participant drops out of the room joined (when the post runs): it stops being
     * connected and the room's status listener gets onPeersDisconnected, then (posted again, unless
     * the local player has left the room by then) onPeerLeft, with its id.
     */
    public static void disconnectPeer(String participantId) {
        GamesService.INSTANCE.disconnectPeer(participantId);
    }

    /**
     * Test hook: an invitation arrives while signed in; the registered OnInvitationReceivedListener
     * (the one registered when the post runs) gets onInvitationReceived.
     */
    public static void deliverInvitation(Invitation invitation) {
        GamesService.INSTANCE.deliverInvitation(invitation);
    }

    /** Test hook: copies of the messages sent to others in the joined room, oldest first. */
    public static List<byte[]> getSentMessages() {
        return GamesService.INSTANCE.sentMessages();
    }

    /** Test hook: the recipient of each message of getSentMessages, in the same order. */
    public static List<String> getSentRecipients() {
        return GamesService.INSTANCE.sentRecipients();
    }

    /**
     * Test hook, the reset of this library: forgets the joined room, sent messages, the registered
     * invitation listener and GameHelper's test invitation.
     */
    public static void resetForTest() {
        GamesService.INSTANCE.reset();
        GameHelper.setTestInvitation(null);
    }
}
