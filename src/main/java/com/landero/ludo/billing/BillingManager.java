/*
 * One BillingClient is built and connected in the constructor, with this class as its purchases
 * listener. When setup answers OK, the listener first hears onBillingClientSetupFinished and then
 * the owned in-app purchases from queryPurchases, so purchases reach it both at start and after
 * each new buy. initiatePurchaseFlow and consumeAsync return at once, and their outcomes come back
 * later through onPurchasesUpdated and onConsumeFinished. Once destroy has ended a ready client
 * the field is null, so no other method may be called after that.
 */
package com.landero.ludo.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Runs the billing client for the launcher: purchases, queries and consumption, each result handed
 * to the BillingUpdatesListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * What the game hears of billing.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private BillingClient mBillingClient;
    /**
     * This is SERVICE_DISCONNECTED until setup answers and again after a disconnect. Any setup
     * code, OK or not, is stored here, so a failed setup shows in this field while the listener
     * hears nothing.
     */
    private int mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;

    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                mBillingClientResponseCode = responseCode;
                if (responseCode == BillingClient.BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mBillingClientResponseCode = BillingClient.BillingResponse.SERVICE_DISCONNECTED;
            }
        });
    }

    /**
     * Only a purchase that went through reaches the listener; a cancelled flow buys nothing.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // A null list is not passed on, even with OK.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        }
    }

    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build();
        mBillingClient.launchBillingFlow(mActivity, params);
    }

    public void consumeAsync(String purchaseToken) {
        // The response code and token arrive as (responseCode, token) and go on as (token,
        // result).
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public void queryPurchases() {
        // Only INAPP items are queried, and a non-OK result reaches no one.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            mBillingUpdatesListener.onPurchasesUpdated(result.getPurchasesList());
        }
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public void destroy() {
        // A client that is not ready, such as one still connecting, is neither ended nor cleared.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }
}
