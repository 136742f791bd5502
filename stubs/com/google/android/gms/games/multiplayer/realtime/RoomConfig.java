/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. What a room
 * is made from: its listeners, the players invited, the auto-match criteria, or the invitation to
 * accept.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what a Builder collected; the constructor copies the invited list and getInvitedPlayerIds
 * returns another copy, so neither the builder nor a caller can change a built config's list.
 */
public final class RoomConfig {
    // Bundle keys of createAutoMatchCriteria (the stand-in's own).
    private static final String KEY_MIN = "stand_in.min_automatch_players";
    private static final String KEY_MAX = "stand_in.max_automatch_players";
    private static final String KEY_MASK = "stand_in.exclusive_bit_mask";

    private final RoomUpdateListener roomUpdateListener;
    private final RealTimeMessageReceivedListener messageReceivedListener;
    private final RoomStatusUpdateListener roomStatusUpdateListener;
    private final Bundle autoMatchCriteria;
    private final String invitationId;
    private final ArrayList<String> invitedPlayerIds;

    private RoomConfig(Builder b) {
        roomUpdateListener = b.roomUpdateListener;
        messageReceivedListener = b.messageReceivedListener;
        roomStatusUpdateListener = b.roomStatusUpdateListener;
        autoMatchCriteria = b.autoMatchCriteria;
        invitationId = b.invitationId;
        invitedPlayerIds = new ArrayList<>(b.invitedPlayerIds);
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * The minimum and bit mask go into the bundle but nothing here reads them back; the real
     * service uses both in matching.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle b = new Bundle();
        b.putInt(KEY_MIN, minAutoMatchPlayers);
        b.putInt(KEY_MAX, maxAutoMatchPlayers);
        b.putLong(KEY_MASK, exclusiveBitMask);
        return b;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return roomUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return messageReceivedListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return roomStatusUpdateListener;
    }

    public String getInvitationId() {
        return invitationId;
    }

    /** Player ids invited (addPlayersToInvite), in order. */
    public ArrayList<String> getInvitedPlayerIds() {
        return new ArrayList<>(invitedPlayerIds);
    }

    /** How many auto-matched opponents the room takes: the criteria's maximum, 0 without criteria. */
    public int getAutoMatchPlayerCount() {
        return autoMatchCriteria == null ? 0 : autoMatchCriteria.getInt(KEY_MAX, 0);
    }

    public static final class Builder {
        private final RoomUpdateListener roomUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private Bundle autoMatchCriteria;
        private String invitationId;
        private final ArrayList<String> invitedPlayerIds = new ArrayList<>();

        private Builder(RoomUpdateListener listener) {
            this.roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            this.messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            this.roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        /** Adds the players (by player id) to invite; a null list adds none. */
        public Builder addPlayersToInvite(List<String> playerIds) {
            if (playerIds != null) {
                invitedPlayerIds.addAll(playerIds);
            }
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
