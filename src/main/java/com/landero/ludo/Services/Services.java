/*
 * Platform hooks for sharing, rating, banner, interstitial and rewarded ads, and keeping the
 * screen on or off.
 */
package com.landero.ludo.Services;

public interface Services {
    void shareGame();
    void rateGame();
    void showBannerAd(boolean show);
    void screenOn();
    void screenOff();
    void showInterstitialAd(Runnable onAdClose);
    void showRewardedAd(Runnable onAdClose);
}
