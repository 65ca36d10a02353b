/*
 * Reports the device's network state to ConstraintTracker. getCurrentValue reads it from
 * ConnectivityManager on demand, and between startTracking and stopTracking a default-network
 * callback pushes changes.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;

import app.messaging.CallDispatcher;

/**
 * Tracks the state of the network: the default network's callback (ConnectivityCallback type 0)
 * sets the value again on each change.
 */
public final class AddressParser extends ConstraintTracker {
    public final ConnectivityManager connectivityManager;

    /**
     * The single stored callback lets stopTracking unregister the exact object that startTracking
     * registered; unregistering an unknown callback throws IllegalArgumentException.
     */
    private final ConnectivityCallback networkCallback;

    public AddressParser(Context context, CallDispatcher taskExecutor) {
        super(context, taskExecutor);
        this.connectivityManager = (ConnectivityManager) this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkCallback = new ConnectivityCallback(0, this);
    }

    @Override
    public Object getCurrentValue() {
        return NetworkStateTag.getActiveNetworkState(this.connectivityManager);
    }

    @Override
    public void startTracking() {
        // registerDefaultNetworkCallback needs API 24 and the ACCESS_NETWORK_STATE permission.
        this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
    }

    @Override
    public void stopTracking() {
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
    }
}
