/*
 * Wraps the Google Mobile Ads banner, interstitial and rewarded video for the game. The
 * constructor initializes the SDK and loads all three ads, with isDebug choosing which set of unit
 * IDs each request uses. The banner is attached by addBannerAds and toggled through a Handler.
 * showInter and showReward play a loaded ad, pass an optional callback to the libGDX render thread
 * through Gdx.app.postRunnable, and load the next ad once one is done.
 */
package com.landero.ludo;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Admob {
    private final String DEBUG_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private final String DEBUG_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private final String DEBUG_REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    private final String BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
    private final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/2222222222";
    private final String REWARDED_ID = "ca-app-pub-0000000000000000/3333333333";

    /**
     * Read by every load call, including the rewarded reload in showReward, so it switches all
     * three ad types together.
     */
    private boolean isDebug = false;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    /**
     * Created in the constructor with no Looper given, so it posts to the thread that builds
     * Admob; showHideBanner relies on this to change the banner's visibility there and not on its
     * caller's thread.
     */
    private Handler handler;

    public Admob(AndroidLauncher context) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HIDE_ADS:
                        adView.setVisibility(View.GONE);
                        break;
                    case SHOW_ADS:
                        adView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        setupAds(context);
    }

    private void setupAds(AndroidLauncher context) {
        adView = new AdView(context);
        adView.setAdUnitId(isDebug ? DEBUG_BANNER_ID : BANNER_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner loads in the background but stays hidden until showHideBanner(true) is called.
        adView.setVisibility(View.GONE);
        adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(isDebug ? DEBUG_INTERSTITIAL_ID : INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The rewarded ad is a shared instance obtained from MobileAds, and its unit ID is given
        // with each loadAd call.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.loadAd(isDebug ? DEBUG_REWARDED_ID : REWARDED_ID, new AdRequest.Builder().build());
    }

    void addBannerAds(RelativeLayout layout) {
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Since the banner is added to the same RelativeLayout after the game view, it sits over
        // the bottom edge of the game.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adView,adParams);
    }

    void showHideBanner(boolean show){
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }

    /**
     * A non-null callback installs a new listener that queues the callback on the render thread
     * when the ad closes and requests the next interstitial. With null no listener is set, so any
     * listener left by an earlier call stays.
     */
    void showInter(final Runnable then) {
        if(then != null){
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Gdx.app.postRunnable(then);
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
        interstitialAd.show();
    }

    /**
     * The callback runs only when the user earns the reward, not on close; each close loads the
     * next video by the same isDebug rule as setupAds.
     */
    void showReward(final Runnable then){
        rewardedVideoAd.show();
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                rewardedVideoAd.loadAd(isDebug ? DEBUG_REWARDED_ID : REWARDED_ID, new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                if(then != null)
                    Gdx.app.postRunnable(then);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }
        });
    }
}
