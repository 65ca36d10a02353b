// Stand-in for com.google.android.gms.common.api.Api (Play services base): only its Client, the
// connection to one Google API, which can be disconnected with a reason.
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface Client {
        void disconnect(String reason);
    }
}
