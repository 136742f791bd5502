/*
 * Hosts the libGDX game in an Android activity and serves as the game's bridge to platform
 * services: ads, multiplayer through Rtmp, billing, sharing, rating and keeping the screen awake.
 * onCreate builds a full-screen RelativeLayout holding the game view with the ad banner over it,
 * then creates Rtmp and the billing objects. Calls that touch Android views or the multiplayer
 * helper move onto the UI thread with runOnUiThread, while anything that reads or changes the
 * game's current screen is posted to the render thread with Gdx.app.postRunnable. Lifecycle
 * callbacks and activity results are forwarded to the multiplayer helper.
 */
package com.landero.ludo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.ArrayMap;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.landero.ludo.MultiPlayer.Rtmp;
import com.landero.ludo.MultiTache.PlayStatus;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.MultiMenuScreen;
import com.landero.ludo.Screens.PlayScreen;
import com.landero.ludo.Screens.SettingScreen;
import com.landero.ludo.Services.PlayServices;
import com.landero.ludo.Services.Services;
import com.landero.ludo.Tools.RunnbleUi;
import com.landero.ludo.billing.BillingManager;

public class AndroidLauncher extends AndroidApplication implements Services, PlayServices {


    private Ludo game;
    private Admob admob;
    private Rtmp rtmp;
    private boolean isScreenOn;
    private PlayStatus playStatus;

    //Billing
    private BillingManager mBillingManager;

    private final String URL = "https://play.google.com/store/apps/details?id=com.landero.ludo";
    private final String TAG = "AndroidLauncher";

    private ViewController mViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(this);
        // Window features must be requested before setContentView, which comes at the end of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Ludo receives this activity twice, as both its Services and its PlayServices.
        game = new Ludo(this, this);
        View gameView = initializeForView(game);
        layout.addView(gameView);
        admob = new Admob(this);
        // Added after the game view so the banner is drawn on top of it.
        admob.addBannerAds(layout);
        setContentView(layout);

        rtmp = new Rtmp(this);

        initBilling();

    }

    /**
     * The ViewController both supplies the listener BillingManager reports to and becomes the
     * game's BuyServices, so a purchase started from the game and its result both pass through it.
     */
    private void initBilling() {
        mViewController = new ViewController(this);
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());
        game.setBuyService(mViewController);
    }

    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    public Ludo getGame() {
        return game;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are re-queried on resume only once the billing client reports an OK response;
        // until then nothing is queried here.
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            mBillingManager.queryPurchases();
        }

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Destroying helper.");
        // Billing is torn down before the activity's own onDestroy runs.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void signIn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtmp.gameHelper.beginUserInitiatedSignIn();
            }
        });
    }

    @Override
    public void quickGame(final int pNbr) {
        if (rtmp.isConnected()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    rtmp.startQuickGame(pNbr - 1, 0);
                }
            });
        }
    }

    @Override
    public void sendInvi() {
        if (rtmp.isConnected()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rtmp.invitePlayers();
                }
            });
        }
    }

    @Override
    public void showInvi() {
        if (rtmp.isConnected()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rtmp.showInvitationInbox();
                }
            });
        }
    }

    @Override
    public void sendMsg(final byte[] msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtmp.sendToAllReliably(msg);
            }
        });
    }

    @Override
    public void iLeft() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rtmp.leaveRoom(rtmp.mRoom);
            }
        });
    }

    @Override
    public void showInterstitialAd(final Runnable then) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admob.showInter(then);
            }
        });
    }

    @Override
    public void showRewardedAd(final Runnable then) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admob.showReward(then);
            }
        });
    }

    @Override
    public void showBannerAd(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admob.showHideBanner(show);
            }
        });
    }

    @Override
    public void rateGame() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(URL)));
    }

    @Override
    public void shareGame() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, URL);
        startActivity(Intent.createChooser(share, "Share with"));
    }

    @Override
    public void screenOn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void screenOff() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        rtmp.gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        rtmp.gameHelper.onStop();
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed here on the UI thread, while the screen choice below is posted
        // to the render thread, where the current screen is read.
        if (rtmp.progressDialog != null) {
            rtmp.progressDialog.dismiss();
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The menu exits the app; settings and the multiplayer menu return to a new
                // MenuScreen; a running game is paused. An already paused game or any other screen
                // is left as it is.
                if (game.getScreen() instanceof MenuScreen) {
                    Gdx.app.exit();
                } else if (game.getScreen() instanceof SettingScreen || game.getScreen() instanceof MultiMenuScreen) {
                    game.setScreen(new MenuScreen(game));
                } else if(game.getScreen() instanceof PlayScreen){
                    if (!((PlayScreen) game.getScreen()).isPaused) {
                        ((PlayScreen)game.getScreen()).pause();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in helper sees each result before Rtmp does.
        rtmp.gameHelper.onActivityResult(requestCode, resultCode, data);

        rtmp.onActivityResult(requestCode, resultCode, data);
    }

    public void startGameForTwo(final Room room) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posting from the UI thread to the render thread means the old screen is disposed
                // and the PlayScreen is built where libGDX rendering runs; any exception is
                // printed and logged instead of propagating.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            game.getScreen().dispose();
                            game.setScreen(new PlayScreen(game, getMapInfo(room)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Gdx.app.log("errorgdx", "Log in failed: " + e + ".");
                        }
                    }
                });
            }
        });
    }

    /**
     * Numbers participants from 1 in the order the room lists them. Two participants give id1,
     * name1, url1, id2, name2, url2, then myId, the signed-in player's participant ID in this
     * room, for 7 entries.
     */
    private ArrayMap<String, String> getMapInfo(Room room) {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        int i = 0;
        for (Participant p : room.getParticipants()) {
            i++;
            map.put("id" + i, p.getParticipantId());
            map.put("name" + i, p.getDisplayName());
            map.put("url" + i, p.getIconImageUrl());
        }
        map.put("myId", room.getParticipantId(Games.Players.getCurrentPlayerId(rtmp.gameHelper.getApiClient())));
        Gdx.app.log("erorostat", "" + map.toString());
        return map;
    }

    /**
     * Assumes the current screen is a PlayScreen; the cast throws otherwise.
     */
    public void receivedMsg(final byte[] b) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((PlayScreen) game.getScreen()).turnTache.receiveMsg(b);
            }
        });
    }

    public void setNotification(final int nbr) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (game.getScreen() instanceof MenuScreen) {
                }
            }
        });
    }

    @Override
    public void updateUi(RunnbleUi runnbleUi) {
        if (rtmp.isConnected()) {
            runnbleUi.update(Games.Players.getCurrentPlayer(rtmp.gameHelper.getApiClient()).getDisplayName(), Games.Players.getCurrentPlayer(rtmp.gameHelper.getApiClient()).getIconImageUrl());
        }
    }

    /**
     * After sign-in the menu on screen shows the player's name and picture, as it does when it
     * opens.
     */
    public void updateUi() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (game.getScreen() instanceof MenuScreen) ((MenuScreen) game.getScreen()).updateUi();
                else if (game.getScreen() instanceof MultiMenuScreen) ((MultiMenuScreen) game.getScreen()).updateUi();
            }
        });
    }

    /**
     * When the current screen is a game, it calls its win(); on any other screen nothing happens.
     */
    public void cancelGame() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (game.getScreen() instanceof PlayScreen) {
                    ((PlayScreen) game.getScreen()).win();
                }
            }
        });
    }

}
