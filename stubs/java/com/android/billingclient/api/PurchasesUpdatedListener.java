// Stand-in for Google Play Billing 3.x (not served here): answers unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases may be null, as it is when no purchase was made. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
