/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. Listener for interstitial events; every method is empty, override what you need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
