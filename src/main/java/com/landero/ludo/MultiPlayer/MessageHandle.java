/*
 * Receives real-time messages from other players and hands their raw byte payload to the launcher.
 * It also serves as the callback for reliable message sends.
 */
package com.landero.ludo.MultiPlayer;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public class MessageHandle extends Callback implements RealTimeMessageReceivedListener,RealTimeMultiplayer.ReliableMessageSentCallback{

    public MessageHandle (Rtmp rtmp) {
        super(rtmp);
    }
    @Override
    public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
        showMsg("MessageSent ");
    }

    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
        showMsg("MessageReceived ");
        // The bytes are passed on unchanged, so decoding them is up to the launcher's receivedMsg.
        rtmp.launcher.receivedMsg(realTimeMessage.getMessageData());
    }
}
