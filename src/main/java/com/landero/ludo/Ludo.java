/*
 * Holds the game-wide state and services that screens reach through one object: preferences,
 * assets, the sprite batch, the current level, the ad-free flag and the platform service bridges.
 * Ad requests reach services only on Android, and banner and interstitial calls are dropped once
 * ads have been bought off. Completed purchases arrive through consumePurchase or freeAds, which
 * update preferences or the flag and refresh the store or menu screen if one is showing.
 */
package com.landero.ludo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.landero.ludo.Animation.Anim;
import com.landero.ludo.Animation.Transitions.MainGame;
import com.landero.ludo.Animation.Transitions.Type.ColorFadeTransition;
import com.landero.ludo.MyAssets.Assets;
import com.landero.ludo.Screens.LoadingScreen;
import com.landero.ludo.Screens.MenuScreen;
import com.landero.ludo.Screens.Screens;
import com.landero.ludo.Screens.StoreScreen;
import com.landero.ludo.Services.BuyServices;
import com.landero.ludo.Services.PlayServices;
import com.landero.ludo.Services.Services;
import com.landero.ludo.Tools.UpdatePrefs;

public class Ludo extends MainGame {
    public boolean isFreeAds;
    public int levelNow;
    public UpdatePrefs prefs;
    public Assets assets;
    public PlayServices playServices;
    public Services services;
    public BuyServices buyService;
    public SpriteBatch batch;

    /**
     * Leaves services and playServices null; the ad methods skip them unless running on Android.
     */
    public Ludo() {
        super();
    }


    public Ludo(Services services,PlayServices playServices) {
        this.services = services;
        this.playServices = playServices;
    }

    /**
     * Passes a null callback, so Admob sets no close listener for this interstitial.
     */
    public void showAds(){
        if(Gdx.app.getType().equals(Application.ApplicationType.Android) && !isFreeAds)
            services.showInterstitialAd(null);
    }

    /**
     * Not gated on isFreeAds, so rewarded videos stay available after ads are bought off.
     */
    public void showReward(Runnable runnable){
       if(Gdx.app.getType().equals(Application.ApplicationType.Android))
           services.showRewardedAd(runnable);
    }

    public void showBanner(boolean b){
        if(Gdx.app.getType().equals(Application.ApplicationType.Android) && !isFreeAds)
            services.showBannerAd(b);
    }

    /**
     * Maps each bit pack SKU to its amount, for example 20k_bit_ludo adds 20000; any other SKU
     * does nothing.
     */
    public void consumePurchase(String skuId){
        if(skuId.equals("10k_bit_ludo")){
            updateUi(10000);
        } else if(skuId.equals("20k_bit_ludo")){
            updateUi(20000);
        } else if(skuId.equals("60k_bit_ludo")){
            updateUi(60000);
        } else if(skuId.equals("100k_bit_ludo")){
            updateUi(100000);
        } else if(skuId.equals("500k_bit_ludo")){
            updateUi(500000);
        }
    }

    /**
     * Adds the value to the stored balance, then on the store or menu screen shows the new total
     * in the myBitLudo label and animates it and the bit image.
     */
    private void updateUi(int value) {
        prefs.updateBitLudo(value);
        if(getScreen() instanceof StoreScreen || getScreen() instanceof MenuScreen){
            Screens sc = (Screens) getScreen();
            Label mybit = sc.sc.get(Label.class, "myBitLudo");
            Image bit = sc.sc.get(Image.class,"bit");
            mybit.setText(""+ prefs.getBitLudo());
            Anim.show(bit,sc.sc.tweenManager);
            Anim.animBit(mybit,sc.sc.tweenManager);

        }

    }

    /**
     * Hides the banner before setting isFreeAds, since showBanner does nothing once the flag is
     * true.
     */
    public void freeAds(){
        showBanner(false);
        isFreeAds = true;
        if(getScreen() instanceof StoreScreen){
            ((StoreScreen)getScreen()).setFreeAds();
        }
    }

    public void setBuyService(BuyServices buyService) {
        this.buyService = buyService;
    }

    @Override
    public void create() {
        // The batch is handed to the base class before its create() runs.
        batch = new SpriteBatch();
        setMyBatch(batch);
        super.create();
        assets = new Assets();
        prefs = new UpdatePrefs();
        levelNow = prefs.getLevel();
        setTransition(new ColorFadeTransition(Color.BROWN, Interpolation.circleOut), .6f);
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        batch.dispose();
        assets.dispose();
        super.dispose();
    }
}
