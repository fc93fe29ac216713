/*
 * A broadcast receiver that reacts only to connectivity-change intents. It reads the current
 * network type from NetworkUtils rather than from the intent. It hands that type to
 * onNetworkChanged, which branches on whether there is no network and then looks at the public
 * listeners list.
 */
package com.fennolio.novel.base.network_fennolio.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NetworkUtils.NetworkType;

public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * A raw, public list that other code fills directly.
     */
    public List listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            onNetworkChanged(NetworkUtils.getNetworkType());
        }
    }

    public final void onNetworkChanged(NetworkType networkType) {
        // With an empty listeners list, both branches return without doing anything.
        if (networkType == NetworkType.NETWORK_NO) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // any registered entry ends in an exception
                Intrinsics.checkNotNull(iterator.next());
                throw null;
            }
        } else {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                Intrinsics.checkNotNull(iterator.next());
                throw null;
            }
        }
    }
}
