/*
 * A network callback whose integer type picks both its behavior and the class its target must be.
 * Type 0 treats the target as an AddressParser and refreshes the tracker's NetworkState when
 * capabilities change or the network is lost. Type 1 treats it as a MainActivity and posts
 * ChoferTask kind 13 to the UI thread on every event; when a network becomes available it also
 * launches a connection check coroutine. Type 2 treats it as a ServicioChofer and launches a start
 * job or a stop job in the service's scope as the network comes and goes.
 */
package app.tasks;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.melsalix.chofer.MainActivity;
import com.melsalix.chofer.ServicioChofer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.driver2.ChoferTask;
import app.driver2.ServiceStartJob;
import app.driver2.ServiceStopSuspend;

import androidx.work.Logger;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Fixed for the callback's lifetime; the cases below cast target by this value, so an
     * unmatched pair fails with ClassCastException on the first event.
     */
    public final int type;
    public final Object target;

    public ConnectivityCallback(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Type 2 has no capability handling and falls through to the superclass.
        switch (this.type) {
            case 0:
                Logger.get().debug(NetworkStateTag.tag, "Network capabilities changed: " + networkCapabilities);
                // The state is read afresh from the tracker's ConnectivityManager, not from the
                // capabilities passed in.
                AddressParser tracker = (AddressParser) this.target;
                tracker.setCurrentValue(NetworkStateTag.getActiveNetworkState(tracker.connectivityManager));
                return;
            case 1:
                MainActivity activity = (MainActivity) this.target;
                activity.runOnUiThread(new ChoferTask(activity, 13));
                return;
            default:
                super.onCapabilitiesChanged(network, networkCapabilities);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        // Type 0 has no case here, so availability alone does not refresh its tracker.
        int kind = this.type;
        Object obj = this.target;
        switch (kind) {
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.runOnUiThread(new ChoferTask(mainActivity, 13));
                // A new network: the province list is made sure of and the day's map offer checked (over Wi-Fi).
                BuildersKt.launch(mainActivity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new app.driver2.ConnectionCheckTask(mainActivity).invoke(c));
                return;
            case 2:
                ServicioChofer servicioChofer = (ServicioChofer) obj;
                // The start work runs as a coroutine in the service's own scope, so this callback
                // returns without waiting for it.
                BuildersKt.launch(servicioChofer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStartJob(servicioChofer, null));
                return;
            default:
                super.onAvailable(network);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        // The default branch covers type 2 and any other value besides 0 and 1, so all of those
        // must carry a ServicioChofer target.
        switch (this.type) {
            case 0:
                Logger.get().debug(NetworkStateTag.tag, "Network connection lost");
                AddressParser tracker = (AddressParser) this.target;
                tracker.setCurrentValue(NetworkStateTag.getActiveNetworkState(tracker.connectivityManager));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.runOnUiThread(new ChoferTask(mainActivity, 13));
                return;
            default:
                ServicioChofer servicioChofer = (ServicioChofer) this.target;
                // Mirrors onAvailable: the stop work runs as a coroutine in the same service
                // scope.
                BuildersKt.launch(servicioChofer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStopSuspend(servicioChofer, null));
                return;
        }
    }
}
