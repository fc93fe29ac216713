/*
 * Adapts zzaw to zzr: each response code passed to zza is forwarded unchanged to the wrapped
 * delegate's zzb.
 */
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzaw;
import com.google.android.gms.internal.play_billing.zzr;

public final class ResponseCodeDelegate extends zzaw {

    public final zzr delegate;

    public ResponseCodeDelegate(zzr delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(int responseCode) {
        delegate.zzb(responseCode);
    }
}
