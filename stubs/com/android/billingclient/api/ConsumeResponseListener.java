/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient, 1.x API), used because the
 * real library is not served on Maven Central. Told the outcome of
 * consuming a purchase.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
