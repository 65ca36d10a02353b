// Stand-in for GoogleApiManager's sign-out callback of one connection (Play services base,
// internal; obfuscated in the library): it holds the connection whose client is disconnected once
// the account has signed out.
package com.google.android.gms.common.api.internal;

public final class ConnectionSignOutCallbacks {
    public final ApiClientConnection connection;

    public ConnectionSignOutCallbacks(ApiClientConnection connection) {
        this.connection = connection;
    }
}
