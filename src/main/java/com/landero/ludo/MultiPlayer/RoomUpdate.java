/*
 * Reacts to each stage of a multiplayer room. Creating or joining a room shows the waiting room,
 * connecting updates Rtmp and asks it whether to start the game, and leaving cancels the game on
 * the launcher. Any status other than STATUS_OK shows an error dialog instead.
 */
package com.landero.ludo.MultiPlayer;

import android.support.annotation.NonNull;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

public class RoomUpdate extends Callback implements RoomUpdateListener {

    public RoomUpdate(Rtmp rtmp) {
        super(rtmp);
    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {
        // Any progress dialog is closed first, whether or not creation succeeded.
        if (rtmp.progressDialog != null)
            rtmp.progressDialog.dismiss();
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showGameError(statusCode);
        } else {
            showMsg("Room created.");
            // Only creation stores the room in mRoom directly; a connected room is passed through
            // updateRoom instead.
            rtmp.mRoom = room;
            rtmp.showWaitingRoom(room);
        }
    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showGameError(statusCode);
        } else {
            showMsg("Room connected.");
            updateRoom(room);
            rtmp.shouldStartGame(room);
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            showGameError(statusCode);
        } else {
            rtmp.showWaitingRoom(room);
        }
    }

    @Override
    public void onLeftRoom(int statusCode, @NonNull String roomId) {
        showMsg("LeftRoom.");
        // Cancels the game whatever the status code is.
        rtmp.launcher.cancelGame();
    }
}
