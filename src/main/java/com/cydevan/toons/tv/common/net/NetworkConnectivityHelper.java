/*
 * Asks the ConnectivityManager for the active network and reports online only if one exists and it
 * is connected, so having no network at all gives false.
 */
package com.cydevan.toons.tv.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class NetworkConnectivityHelper {

    private NetworkConnectivityHelper() {
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // turns that into false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
