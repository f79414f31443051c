// Stand-in for Google Play Billing 3.x (not served here): answers unpaid.
package com.android.billingclient.api;

import java.util.List;

/** Which products BillingClient.querySkuDetailsAsync asks about. */
public final class SkuDetailsParams {

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
