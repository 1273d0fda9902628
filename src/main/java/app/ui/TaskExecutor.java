/*
 * Process-wide executor backed by a cached pool of daemon threads; threads are created on demand
 * and reused while idle.
 */
package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor implements Executor {
    public static final TaskExecutor instance = new TaskExecutor();
    public final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        // Daemon threads do not keep the process alive, so unfinished work can be dropped when it
        // exits.
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
