package app.handler;

import android.os.Handler;

import app.messaging.CallDispatcher;

import java.util.concurrent.Executor;

/**
 * Main-thread executor of a CallDispatcher built from an ExecutorService: each task is posted to
 * the dispatcher's main-looper Handler (its syncCalls).
 */
public final class DispatcherTask implements Executor {
    public final int kind;
    public final CallDispatcher dispatcher;

    public DispatcherTask(int kind, CallDispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable runnable) {
        ((Handler) this.dispatcher.syncCalls).post(runnable);
    }
}
