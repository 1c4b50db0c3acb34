// Stand-in for Google Play Billing (not served): a client that connects at once and owns no purchases, so the app
// is always unpaid.
package com.android.billingclient.api;

import android.content.Context;

import java.util.Collections;

/**
 * Callbacks here run before their call returns, unlike Play Billing, which answers asynchronously.
 * endConnection does nothing, and build accepts a builder with no listener set, which Play Billing
 * rejects.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), Collections.emptyList());
    }

    public void endConnection() {
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
