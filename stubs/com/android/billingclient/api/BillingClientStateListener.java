/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient, 1.x API), used because the
 * real library is not served on Maven Central. Told when the billing
 * service is connected or lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
