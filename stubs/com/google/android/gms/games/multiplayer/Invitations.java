/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Invitations:
 * listener registration and the inbox screen's intent.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Invitations {
    /** One listener at a time; a new registration replaces the last. */
    void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener);

    /** A plain Intent with action "com.google.android.gms.games.INVITATION_INBOX". */
    Intent getInvitationInboxIntent(GoogleApiClient client);
}
