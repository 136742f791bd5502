/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. The stand-in's game service behind Games.Players, Games.Invitations
 * and Games.RealTimeMultiplayer (see Games for what it does), with its rooms and participants.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One shared object keeps the joined room, the invitation listener and the sent-message log under
 * one lock. Calls change that state at once and post their callbacks, and the room's create, join
 * and connect callbacks check its left flag when they run, so a leave or reset first silences
 * them. No method reads its GoogleApiClient or reaches a server, unlike the real service, which
 * needs a connected client.
 */
final class GamesService implements Players, Invitations, RealTimeMultiplayer {
    static final GamesService INSTANCE = new GamesService();

    static final String LOCAL_PLAYER_ID = "player_local";
    static final String LOCAL_NAME = "Me";

    private final Object lock = new Object();
    private RoomImpl currentRoom;
    private OnInvitationReceivedListener invitationListener;
    private final List<byte[]> sent = new ArrayList<>();
    private final List<String> sentTo = new ArrayList<>();
    private int tokenCounter;
    /** Never reset, so room ids stay unique across tests. */
    private long roomCounter;

    private GamesService() {
    }

    // ---- Players ----

    @Override
    public Player getCurrentPlayer(GoogleApiClient client) {
        // Always the fixed local player with no icon, whatever client is passed; the real call
        // gives the signed-in account.
        return new PlayerImpl(LOCAL_PLAYER_ID, LOCAL_NAME, null);
    }

    @Override
    public String getCurrentPlayerId(GoogleApiClient client) {
        return LOCAL_PLAYER_ID;
    }

    // ---- Invitations ----

    @Override
    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        synchronized (lock) {
            invitationListener = listener;
        }
    }

    @Override
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.INVITATION_INBOX");
    }

    // ---- RealTimeMultiplayer ----

    @Override
    public void create(GoogleApiClient client, final RoomConfig config) {
        final RoomImpl room;
        synchronized (lock) {
            room = new RoomImpl("room_" + (++roomCounter), config);
            room.add(LOCAL_PLAYER_ID, LOCAL_NAME);
            for (String playerId : config.getInvitedPlayerIds()) {
                room.add(playerId, null);
            }
            // The room takes the criteria's maximum at once, so criteria (1, 3, 0) plus one
            // invited player give four participants, p_1 to p_4; the real service matches
            // opponents later, over the network.
            int auto = config.getAutoMatchPlayerCount();
            for (int i = 1; i <= auto; i++) {
                room.add("player_auto_" + room.getRoomId() + "_" + i, null);
            }
            currentRoom = room;
        }
        post(new Runnable() {
            @Override
            public void run() {
                RoomUpdateListener l = config.getRoomUpdateListener();
                if (!room.left && l != null) l.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
            }
        });
        postConnected(room);
    }

    @Override
    public void join(GoogleApiClient client, final RoomConfig config) {
        final String invitationId = config.getInvitationId();
        if (invitationId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    RoomUpdateListener l = config.getRoomUpdateListener();
                    if (l != null) l.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
                }
            });
            return;
        }
        final RoomImpl room;
        synchronized (lock) {
            room = new RoomImpl("room_" + (++roomCounter), config);
            // The inviter's player id is built from the invitation id, not taken from any real
            // account.
            room.add("player_inviter_" + invitationId, null);
            room.add(LOCAL_PLAYER_ID, LOCAL_NAME);
            currentRoom = room;
        }
        post(new Runnable() {
            @Override
            public void run() {
                RoomUpdateListener l = config.getRoomUpdateListener();
                if (!room.left && l != null) l.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
            }
        });
        postConnected(room);
    }

    /** Posts, in order: onPeersConnected (if there are peers), onConnectedToRoom, onRoomConnected. */
    private void postConnected(final RoomImpl room) {
        post(new Runnable() {
            @Override
            public void run() {
                if (room.left) return;
                RoomStatusUpdateListener s = room.config.getRoomStatusUpdateListener();
                if (s == null) return;
                List<String> peers = room.peerIds();
                if (!peers.isEmpty()) s.onPeersConnected(room, peers);
                // Checked again because onPeersConnected may have made the local player leave.
                if (!room.left) s.onConnectedToRoom(room);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                RoomUpdateListener l = room.config.getRoomUpdateListener();
                if (!room.left && l != null) l.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    @Override
    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        synchronized (lock) {
            if (currentRoom != null && currentRoom.getRoomId().equals(roomId)) {
                currentRoom.left = true;
                currentRoom = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    @Override
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
    }

    @Override
    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        // The room and minimum are ignored and the Intent names no screen; the real one opens the
        // Play Games waiting room for that room.
        return new Intent("com.google.android.gms.games.WAITING_ROOM");
    }

    @Override
    public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData,
                                   String roomId, final String recipientParticipantId) {
        final int tokenId;
        final ParticipantImpl recipient;
        synchronized (lock) {
            recipient = currentRoom == null || !currentRoom.getRoomId().equals(roomId) ? null : currentRoom.find(recipientParticipantId);
            if (recipient == null || messageData == null) {
                return -1;
            }
            sent.add(messageData.clone());
            sentTo.add(recipientParticipantId);
            tokenId = ++tokenCounter;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Connection is read when the post runs, not at send time, so a peer dropped in
                // between gives STATUS_INTERNAL_ERROR.
                int status = recipient.connected ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR;
                if (callback != null) callback.onRealTimeMessageSent(status, tokenId, recipientParticipantId);
            }
        });
        return tokenId;
    }

    // ---- Test hooks (reached through Games) ----

    void deliverMessage(final byte[] data, final String senderParticipantId) {
        post(new Runnable() {
            @Override
            public void run() {
                RoomImpl room = joinedRoom();
                if (room == null) return;
                RealTimeMessageReceivedListener l = room.config.getMessageReceivedListener();
                if (l != null) l.onRealTimeMessageReceived(new RealTimeMessage(senderParticipantId, data));
            }
        });
    }

    void disconnectPeer(final String participantId) {
        post(new Runnable() {
            @Override
            public void run() {
                RoomImpl room = joinedRoom();
                ParticipantImpl p = room == null ? null : room.find(participantId);
                if (p == null || !p.connected) return;
                p.connected = false;
                RoomStatusUpdateListener s = room.config.getRoomStatusUpdateListener();
                if (s != null) s.onPeersDisconnected(room, Collections.singletonList(participantId));
                // A separate post: if the first callback made the local player leave, none follows.
                final RoomImpl same = room;
                post(new Runnable() {
                    @Override
                    public void run() {
                        RoomStatusUpdateListener s2 = same.config.getRoomStatusUpdateListener();
                        if (!same.left && s2 != null) s2.onPeerLeft(same, Collections.singletonList(participantId));
                    }
                });
            }
        });
    }

    private RoomImpl joinedRoom() {
        synchronized (lock) {
            return currentRoom;
        }
    }

    void deliverInvitation(final Invitation invitation) {
        post(new Runnable() {
            @Override
            public void run() {
                OnInvitationReceivedListener l;
                synchronized (lock) {
                    l = invitationListener;
                }
                if (l != null) l.onInvitationReceived(invitation);
            }
        });
    }

    List<byte[]> sentMessages() {
        synchronized (lock) {
            return new ArrayList<>(sent);
        }
    }

    List<String> sentRecipients() {
        synchronized (lock) {
            return new ArrayList<>(sentTo);
        }
    }

    void reset() {
        synchronized (lock) {
            if (currentRoom != null) currentRoom.left = true;
            currentRoom = null;
            invitationListener = null;
            sent.clear();
            sentTo.clear();
        }
    }

    private static void post(Runnable r) {
        // Every post goes to the main looper's one queue, so callbacks run in the order posted,
        // which fixes the order of the create, join and connect callbacks.
        new Handler(Looper.getMainLooper()).post(r);
    }

    // ---- Rooms, participants, players ----

    static final class PlayerImpl implements Player {
        private final String playerId;
        private final String name;
        private final String iconUrl;

        PlayerImpl(String playerId, String name, String iconUrl) {
            this.playerId = playerId;
            this.name = name;
            this.iconUrl = iconUrl;
        }

        @Override
        public String getPlayerId() {
            return playerId;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String getIconImageUrl() {
            return iconUrl;
        }
    }

    static final class ParticipantImpl implements Participant {
        final String participantId;
        final String playerId;
        final String name;
        volatile boolean connected = true;

        ParticipantImpl(String participantId, String playerId, String name) {
            this.participantId = participantId;
            this.playerId = playerId;
            this.name = name;
        }

        @Override
        public String getParticipantId() {
            return participantId;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String getIconImageUrl() {
            return null;
        }

        @Override
        public boolean isConnectedToRoom() {
            return connected;
        }
    }

    static final class RoomImpl implements Room {
        private final String roomId;
        final RoomConfig config;
        private final List<ParticipantImpl> participants = new ArrayList<>();
        volatile boolean left;

        RoomImpl(String roomId, RoomConfig config) {
            this.roomId = roomId;
            this.config = config;
        }

        /** Adds the next participant; a null name becomes "Player N" (N its place in the room). */
        void add(String playerId, String name) {
            int n = participants.size() + 1;
            participants.add(new ParticipantImpl("p_" + n, playerId, name != null ? name : "Player " + n));
        }

        ParticipantImpl find(String participantId) {
            for (ParticipantImpl p : participants) {
                if (p.participantId.equals(participantId)) return p;
            }
            return null;
        }

        /** Participant ids of everyone but the local player. */
        List<String> peerIds() {
            List<String> ids = new ArrayList<>();
            for (ParticipantImpl p : participants) {
                if (!LOCAL_PLAYER_ID.equals(p.playerId)) ids.add(p.participantId);
            }
            return ids;
        }

        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public ArrayList<Participant> getParticipants() {
            return new ArrayList<Participant>(participants);
        }

        @Override
        public ArrayList<String> getParticipantIds() {
            ArrayList<String> ids = new ArrayList<>();
            for (ParticipantImpl p : participants) ids.add(p.participantId);
            return ids;
        }

        @Override
        public String getParticipantId(String playerId) {
            for (ParticipantImpl p : participants) {
                if (p.playerId.equals(playerId)) return p.participantId;
            }
            return null;
        }
    }
}
