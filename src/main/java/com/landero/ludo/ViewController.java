/*
 * Connects the game's purchase requests to BillingManager and reacts to its results. buyProduct
 * starts an in-app purchase flow. The UpdateListener consumes bit pack purchases and credits them
 * once consumption succeeds, and turns a no_ads purchase into ad-free mode, posting each game
 * change to the render thread.
 */
package com.landero.ludo;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ArrayMap;
import com.landero.ludo.Services.BuyServices;
import com.landero.ludo.billing.BillingManager;

import java.util.List;

public class ViewController implements BuyServices {

    private static final String TAG = "ViewController";

    private AndroidLauncher mActivity;

    private final UpdateListener mUpdateListener = new UpdateListener();


    public ViewController( AndroidLauncher activity) {
        mActivity = activity;
    }

    @Override
    public void buyProduct(String skuId) {
        // Every SKU is bought as an in-app product type.
        mActivity.getBillingManager().initiatePurchaseFlow(skuId, BillingClient.SkuType.INAPP);
    }

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    /**
     * Handler to billing updates
     */
    class UpdateListener implements BillingManager.BillingUpdatesListener {

        // Purchase token -> SKU of purchases scheduled for consumption
        private ArrayMap<String,String> map = new ArrayMap<>();

        private UpdateListener() {
        }

        @Override
        public void onBillingClientSetupFinished() {
        }

        @Override
        public void onConsumeFinished(final String token, int result) {
            // The SKU comes from the token map filled in onPurchasesUpdated.
            final String skuId = map.get(token);
            Log.d(TAG, "Consumption finished" + skuId + ". Purchase token: " + token + ", result: " + result);

            if (result == BillingClient.BillingResponse.OK) {
                // Successfully consumed, so credit the purchased bits in the game
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.getGame().consumePurchase(skuId);
                    }
                });
                Log.d(TAG, "Consumption successful. Provisioning.");

            }
            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            for (Purchase purchase : purchaseList) {
                String skuId = purchase.getSku();
                if (skuId.contains("bit_ludo")) {
                    Log.d(TAG, "We have gas. Consuming it.");

                    // A token seen again keeps its first mapping but is still sent for consumption
                    // again.
                    if (!map.containsKey(purchase.getPurchaseToken())) {
                        map.put(purchase.getPurchaseToken(), skuId);
                    }
                    mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                } else if(skuId.equals("no_ads")) {
                    Log.d(TAG, "You are Premium! Congratulations!!!");
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.getGame().freeAds();
                            }
                        });
                }
            }
        }

    }
}
