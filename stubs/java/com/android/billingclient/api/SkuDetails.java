// Stand-in for Google Play Billing 3.x (not served here): answers unpaid.
package com.android.billingclient.api;

/** A product offered for sale. This stand-in offers none, so it never makes an instance. */
public final class SkuDetails {

    private final String sku;
    private final String price;

    private SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
