/*
 * Base class for the real-time multiplayer listeners. Each listener keeps the shared Rtmp instance
 * so it can reach the launcher and room state. Failed status codes are shown in a dialog, and room
 * changes are passed on to Rtmp.
 */
package com.landero.ludo.MultiPlayer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.Room;

public abstract class Callback {
    protected Rtmp rtmp;

    public Callback(Rtmp rtmp) {
        this.rtmp = rtmp;
    }

    void showMsg (String msg){
    }
    /**
     * Builds an alert on the launcher showing the service's text for statusCode, with an OK button
     * that only dismisses it.
     */
    void showGameError(int statusCode){
        AlertDialog alertDialog = new AlertDialog.Builder(rtmp.launcher).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage(GamesStatusCodes.getStatusString(statusCode));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }
    void updateRoom(Room room){
        rtmp.updateRoom(room);
    }

}
