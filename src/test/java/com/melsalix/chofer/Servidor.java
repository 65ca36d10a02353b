package com.melsalix.chofer;

import stub.server.Backend;

/** Starts the backend stand-in once for the test JVM and points the app's setting at it. */
final class Servidor {
    private static Backend backend;

    static synchronized Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        }
        System.setProperty("chofer.servidor", backend.baseUrl());
        return backend;
    }
}
