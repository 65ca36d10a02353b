// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Play services tasks): the
// producer side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setResult(TResult result) {
        this.task.finish(result, null);
    }

    public void setException(Exception e) {
        this.task.finish(null, e);
    }

    /** Fails the task unless it is already complete; false if it was. */
    public boolean trySetException(Exception e) {
        return this.task.tryFinish(null, e);
    }
}
