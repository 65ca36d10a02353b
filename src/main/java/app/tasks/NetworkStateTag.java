/*
 * Holds the network tracker's log tag and builds a NetworkState from the active network:
 * connected, validated, metered and not roaming. Each flag comes from a separate
 * ConnectivityManager query.
 */
package app.tasks;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.Logger;

public abstract class NetworkStateTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("NetworkStateTracker");
        tag = value;
    }

    public static final NetworkState getActiveNetworkState(ConnectivityManager connectivityManager) {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network info, the state reads as not connected, and below also as not
        // "not roaming".
        boolean isConnected = (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) ? false : true;
        boolean isValidated = false;
        // A SecurityException while reading capabilities is logged, and validated stays false.
        try {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // 16 is NET_CAPABILITY_VALIDATED.
                isValidated = networkCapabilities.hasCapability(16);
            }
        } catch (SecurityException e) {
            Logger.get().error(tag, "Unable to validate active network", e);
        }
        // Metered is read directly from the manager even when no network info exists.
        boolean isMetered = connectivityManager.isActiveNetworkMetered();
        boolean isNotRoaming = (activeNetworkInfo == null || activeNetworkInfo.isRoaming()) ? false : true;
        return new NetworkState(isConnected, isValidated, isMetered, isNotRoaming);
    }
}
