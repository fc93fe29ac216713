package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class PurchaseCallable implements Callable {

    public final BillingClientCore owner;
    public final ResponseListener listener;
    public final PurchaseRequest request;

    public PurchaseCallable(BillingClientCore owner, ResponseListener listener, PurchaseRequest request) {
        this.owner = owner;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public final Object call() {
        // Always returns null, so nothing from process comes back through the Future.
        owner.process(listener, request);
        return null;
    }
}
