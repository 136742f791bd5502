/*
 * Stand-in for Google Play Games services (play-services-games), used because the real library is
 * not served on Maven Central. Gives the
 * signed-in (local) player, who is always the same in the stand-in.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Players {
    Player getCurrentPlayer(GoogleApiClient client);

    String getCurrentPlayerId(GoogleApiClient client);
}
