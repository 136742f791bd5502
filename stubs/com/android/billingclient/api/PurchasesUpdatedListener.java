/*
 * Stand-in for the Google Play Billing Library (com.android.billingclient, 1.x API), used because the
 * real library is not served on Maven Central. Told the outcome of a
 * purchase flow: a response code and the purchases made (null when none).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
