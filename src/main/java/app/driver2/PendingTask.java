package app.driver2;

// The task MainActivity wants run once the welcome overlay is gone.
public final class PendingTask {
    public final Runnable task;

    public PendingTask(Runnable task) {
        this.task = task;
    }

    public final void run() {
        this.task.run();
    }
}
