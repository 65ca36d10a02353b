// Stand-in for com.google.android.gms.tasks.Task (Play services tasks): the result of an
// asynchronous call. Listeners run once it completes, on the main thread unless an executor is
// given; a listener added after completion runs right away (posted the same way).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private final Object lock = new Object();
    private final List<Runnable> onComplete = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    /**
     * This stub has no cancelled state, so success means complete without an exception; Play
     * services also counts a cancelled task as unsuccessful.
     */
    public boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && this.exception == null;
        }
    }

    public TResult getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.exception != null) {
                // A failed task throws a plain RuntimeException here, whereas Play services wraps
                // the cause in RuntimeExecutionException.
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    public Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    private void whenComplete(Executor executor, Runnable action) {
        Runnable posted = () -> executor.execute(action);
        synchronized (this.lock) {
            if (!this.complete) {
                this.onComplete.add(posted);
                return;
            }
        }
        posted.run();
    }

    final void finish(TResult result, Exception exception) {
        if (!tryFinish(result, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task unless it is already complete; false if it was. */
    final boolean tryFinish(TResult result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(this.onComplete);
            this.onComplete.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
