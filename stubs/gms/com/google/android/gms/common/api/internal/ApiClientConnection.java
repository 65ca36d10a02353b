// Stand-in for GoogleApiManager's per-API connection (Play services base, internal; the library
// ships it under an obfuscated name): the Api.Client it drives, and its handler for the client's
// connection, which the library posts to its own thread.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public abstract class ApiClientConnection {
    public final Api.Client client;

    protected ApiClientConnection(Api.Client client) {
        this.client = client;
    }

    /** Runs on the manager's thread once the client has connected. */
    public abstract void handleConnected();
}
