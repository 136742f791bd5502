/*
 * Callback for reliable real-time message sends, given the status, token and recipient of each
 * send.
 */
package com.landero.ludo.MultiPlayer;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public class MessageSent extends Callback implements RealTimeMultiplayer.ReliableMessageSentCallback{

    public MessageSent(Rtmp rtmp) {
        super(rtmp);
    }

    @Override
    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {

    }
}
