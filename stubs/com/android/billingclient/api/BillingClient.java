/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient, 1.x API), used because
 * the real library is not served on Maven Central. It plays the Play Store's part with no store
 * behind it:
 * - startConnection answers onBillingSetupFinished(OK), posted; the client is ready from then until
 *   endConnection (a closed client cannot be reconnected).
 * - A purchase flow is answered unpaid: launchBillingFlow returns OK and onPurchasesUpdated
 *   (USER_CANCELED, null) follows; nothing is bought. Only a test's own call to setTestPurchase(sku)
 *   makes the next flow for that sku succeed: onPurchasesUpdated(OK, [a purchase with a fresh
 *   unique token]), and the purchase is then owned until consumed. A flow for a sku already owned
 *   answers ITEM_ALREADY_OWNED.
 * - queryPurchases lists the owned purchases of the type asked for (none unless a test bought one).
 * - consumeAsync of an owned token removes it and answers OK; of any other token ITEM_NOT_OWNED.
 * Owned purchases are static, so a new client (a re-created activity) still sees them, as the real
 * store would. Every listener call is posted to the main looper, never made inside the call.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {

    /** Response codes. */
    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // ---- The store's state, shared by every client (static, like the account on the device). ----

    /** An owned purchase and its sku type. */
    private static final class Owned {
        final Purchase purchase;
        final String skuType;

        Owned(Purchase purchase, String skuType) {
            this.purchase = purchase;
            this.skuType = skuType;
        }
    }

    private static final Object LOCK = new Object();
    /** Skus whose next purchase flow is paid for (set by setTestPurchase). */
    private static final Set<String> paidSkus = new HashSet<>();
    /** Owned purchases by token, in purchase order. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static boolean failNextConsume;
    /** Never reset, so tokens stay unique across tests. */
    private static long tokenCounter;

    /**
     * Test hook: the next launchBillingFlow for this sku succeeds and the purchase becomes owned
     * until consumed. Nothing else in the stand-in ever makes a purchase.
     */
    public static void setTestPurchase(String sku) {
        synchronized (LOCK) {
            paidSkus.add(sku);
        }
    }

    /**
     * Test hook: makes the next consumeAsync (by any client) answer ERROR without removing the
     * purchase.
     */
    public static void failNextConsume() {
        synchronized (LOCK) {
            failNextConsume = true;
        }
    }

    /** Test hook, the reset of this library: forgets owned and prepared purchases and failNextConsume. */
    public static void clearTestPurchases() {
        synchronized (LOCK) {
            paidSkus.clear();
            owned.clear();
            failNextConsume = false;
        }
    }

    // ---- One client. ----

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final PurchasesUpdatedListener purchasesListener;
    private volatile int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(final BillingClientStateListener listener) {
        if (state == CLOSED) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBillingSetupFinished(BillingResponse.DEVELOPER_ERROR);
                }
            });
            return;
        }
        if (state == DISCONNECTED) {
            state = CONNECTING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == CLOSED) {
                    return;
                }
                state = CONNECTED;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    /** Closes the client for good; answers still pending for it are dropped. */
    public void endConnection() {
        state = CLOSED;
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!isReady()) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (params == null || params.getSku() == null) {
            return BillingResponse.DEVELOPER_ERROR;
        }
        final String sku = params.getSku();
        final String skuType = params.getSkuType() == null ? SkuType.INAPP : params.getSkuType();
        final boolean alreadyOwned;
        final boolean paid;
        synchronized (LOCK) {
            alreadyOwned = ownedSku(sku, skuType);
            paid = !alreadyOwned && paidSkus.remove(sku);
        }
        if (alreadyOwned) {
            deliverPurchases(BillingResponse.ITEM_ALREADY_OWNED, null);
            return BillingResponse.ITEM_ALREADY_OWNED;
        }
        if (!paid) {
            deliverPurchases(BillingResponse.USER_CANCELED, null);
            return BillingResponse.OK;
        }
        final Purchase purchase;
        synchronized (LOCK) {
            tokenCounter++;
            purchase = new Purchase(sku, "token." + sku + "." + tokenCounter + "." + System.nanoTime());
            owned.put(purchase.getPurchaseToken(), new Owned(purchase, skuType));
        }
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        deliverPurchases(BillingResponse.OK, bought);
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (LOCK) {
            for (Owned o : owned.values()) {
                if (o.skuType.equals(skuType)) {
                    list.add(o.purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        if (!isReady()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, purchaseToken);
                }
            });
            return;
        }
        final boolean fail;
        synchronized (LOCK) {
            fail = failNextConsume;
            failNextConsume = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int code;
                synchronized (LOCK) {
                    if (fail) {
                        code = BillingResponse.ERROR;
                    } else if (purchaseToken != null && owned.remove(purchaseToken) != null) {
                        code = BillingResponse.OK;
                    } else {
                        code = BillingResponse.ITEM_NOT_OWNED;
                    }
                }
                if (state != CLOSED) {
                    listener.onConsumeResponse(code, purchaseToken);
                }
            }
        });
    }

    private static boolean ownedSku(String sku, String skuType) {
        for (Owned o : owned.values()) {
            if (o.purchase.getSku().equals(sku) && o.skuType.equals(skuType)) {
                return true;
            }
        }
        return false;
    }

    private void deliverPurchases(final int responseCode, final List<Purchase> purchases) {
        post(new Runnable() {
            @Override
            public void run() {
                if (state != CLOSED) {
                    purchasesListener.onPurchasesUpdated(responseCode, purchases);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
