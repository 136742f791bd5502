/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. Entry point of the SDK: initialization and the rewarded video object. No
 * network, no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up in the stand-in. */
    public static void initialize(Context context, String applicationId) {
    }

    /** A new rewarded video object for this context; it starts unloaded. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd.Default();
    }
}
