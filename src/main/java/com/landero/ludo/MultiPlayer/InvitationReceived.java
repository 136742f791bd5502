/*
 * Listens for incoming multiplayer invitations and flags each new one on the launcher.
 */
package com.landero.ludo.MultiPlayer;

import android.support.annotation.NonNull;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

public class InvitationReceived extends Callback implements OnInvitationReceivedListener {

    public InvitationReceived(Rtmp rtmp) {
        super(rtmp);
    }

    @Override
    public void onInvitationReceived(@NonNull Invitation invitation) {
        showMsg("onInvitationReceived");
        // Passes 1 to the launcher's setNotification on each invitation; onInvitationRemoved does
        // not change the notification.
        rtmp.launcher.setNotification(1);
    }

    @Override
    public void onInvitationRemoved(@NonNull String invitationId) {
        showMsg("onInvitationRemoved" + invitationId);

    }
}
