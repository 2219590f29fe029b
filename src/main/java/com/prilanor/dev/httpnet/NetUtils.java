/*
 * Checks whether the device currently has a connected default network; a null context or a missing
 * connectivity service counts as offline.
 */
package com.prilanor.dev.httpnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and it needs the
        // ACCESS_NETWORK_STATE permission.
        return info != null && info.isConnected();
    }
}
