/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient, 1.x API), used because the
 * real library is not served on Maven Central. One purchase: its sku,
 * its token (unique, used to consume it) and an order id made from the token.
 */
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return "order." + purchaseToken;
    }

    /** What BillingClient.queryPurchases answers: a response code and the owned purchases. */
    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        /** The owned purchases; null when the query failed. */
        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
