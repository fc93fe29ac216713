/*
 * Wraps an acknowledge-purchase request so it can run as a Callable: call hands the stored params
 * and listener to BillingClientImpl.acknowledgePurchase and always returns null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class PurchaseCallable implements Callable {

    public final BillingClientImpl owner;
    public final AcknowledgePurchaseResponseListener listener;
    public final AcknowledgePurchaseParams request;

    public PurchaseCallable(BillingClientImpl owner, AcknowledgePurchaseResponseListener listener, AcknowledgePurchaseParams request) {
        this.owner = owner;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final Object call() {
        owner.acknowledgePurchase(request, listener);
        return null;
    }
}
