/*
 * Registers a back callback on the given dispatcher, either at priority 0 (the default level) or
 * at 1000000, which is handled before lower priorities.
 */
package app.driver2;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackRegistry {
    public static void registerDefaultCallback(OnBackInvokedDispatcher d, OnBackInvokedCallback c) {
        d.registerOnBackInvokedCallback(0, c);
    }

    public static void registerTopCallback(OnBackInvokedDispatcher d, OnBackInvokedCallback c) {
        d.registerOnBackInvokedCallback(1000000, c);
    }
}
