/*
 * Stand-in for Google Mobile Ads (play-services-ads), used because the real library is not served
 * on Maven Central. A rewarded video that is never really played. loadAd makes it ready
 * (onRewardedVideoAdLoaded, posted). show() on a ready video uses it up and the video plays
 * through: onRewardedVideoAdOpened, onRewardedVideoStarted, onRewarded (an item of 1), then
 * onRewardedVideoAdClosed, each posted to the main looper and sent to the listener that is set when
 * the posted callback runs (so a listener set just after show() still gets them). show() on a
 * video that is not ready does nothing, as with the real SDK.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    void show();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    /** The stand-in's only implementation, handed out by MobileAds.getRewardedVideoAdInstance. */
    final class Default implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        public Default() {
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdOpened();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoStarted();
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewarded(new Item("coins", 1));
                }
            });
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onRewardedVideoAdClosed();
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A plain reward. */
    final class Item implements RewardItem {
        private final String type;
        private final int amount;

        Item(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
