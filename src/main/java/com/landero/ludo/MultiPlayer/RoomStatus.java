/*
 * Ten callbacks carry a Room, and every one passes it to updateRoom, which comes from Callback
 * along with the rtmp field. Four of them report a peer declining, leaving or disconnecting, or
 * this client being disconnected from the room, and those also give the same room to
 * rtmp.shouldCancelGame. The two peer-to-peer callbacks carry only a participant id and do
 * nothing.
 */
package com.landero.ludo.MultiPlayer;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.List;

/**
 * The room status listener: every room change goes to updateRoom, and when peers leave or
 * disconnect shouldCancelGame decides whether the game goes on.
 */
public class RoomStatus extends Callback implements RoomStatusUpdateListener {

    /**
     * The Rtmp goes to Callback, which holds it for the callbacks below.
     */
    public RoomStatus(Rtmp rtmp) {
        super(rtmp);
    }

    @Override
    public void onRoomConnecting(Room room) {
        updateRoom(room);
    }

    @Override
    public void onRoomAutoMatching(Room room) {
        updateRoom(room);
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {
        updateRoom(room);
        // In all four cancelling callbacks the cancel check runs after updateRoom, never before.
        rtmp.shouldCancelGame(room);
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {
        updateRoom(room);
        rtmp.shouldCancelGame(room);
    }

    @Override
    public void onConnectedToRoom(Room room) {
        updateRoom(room);
    }

    @Override
    public void onDisconnectedFromRoom(Room room) {
        updateRoom(room);
        rtmp.shouldCancelGame(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {
        updateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {
        updateRoom(room);
        rtmp.shouldCancelGame(room);
    }

    @Override
    public void onP2PConnected(String participantId) {
    }

    @Override
    public void onP2PDisconnected(String participantId) {
    }
}
