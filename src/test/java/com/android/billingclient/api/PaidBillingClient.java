package com.android.billingclient.api;

// Tests only: billing that acknowledges a purchase, for the paid branch of the app's purchase code.
public class PaidBillingClient extends BillingClient {

    public PaidBillingClient() {
        super(null);
    }

    public static Purchase purchase(String sku) {
        return new Purchase(sku, "token-" + sku, Purchase.PurchaseState.PURCHASED, false);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build());
    }
}
