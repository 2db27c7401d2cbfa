package com.dalvalio.neliveplayer.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvalio.BoRuiShiApplication;

/**
 * Network state for the player screens, callable from any thread.
 */
public class NetworkUtils {

    /**
     * @param connectedOnly true: a network is connected; false: one is connected or connecting
     */
    public static boolean isNetworkConnected(boolean connectedOnly) {
        ConnectivityManager cm = (ConnectivityManager) BoRuiShiApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return connectedOnly ? info.isConnected() : info.isConnectedOrConnecting();
    }
}
