package com.fennolio.novel.base.network_fennolio.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import coil.request.o1c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * Turns connectivity broadcasts into network-type changes for the registered listeners.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    public List listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            onNetworkChanged(NetworkUtils.getNetworkType(context));
        }
    }

    /**
     * With an empty listener list, both branches do nothing.
     */
    public final void onNetworkChanged(NetworkType networkType) {
        if (networkType == NetworkType.NETWORK_NO) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // any registered entry ends in an exception
                o1c_2.L00Lcc1(iterator.next());
                throw null;
            }
        } else {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                o1c_2.L00Lcc1(iterator.next());
                throw null;
            }
        }
    }
}
