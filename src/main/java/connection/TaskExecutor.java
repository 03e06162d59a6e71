/*
 * Wraps a fixed thread pool that initialize starts, executeTask feeds with Task objects and
 * shutdown stops. initialize must come first, or executeTask throws IllegalStateException. After
 * shutdown, initialize can be called again to make a new pool. Threads are named after the
 * executor with a running count, such as name_1 and name_2.
 */
package connection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named thread pool that runs cancellable tasks.
 */
public final class TaskExecutor {
    private final String name;
    private ExecutorService pool;
    public boolean initialized;

    /**
     * run is final, so subclasses supply runTask; the constructors keep none of their arguments.
     */
    public abstract static class Task implements Runnable {
        public Task(int flags) {
        }

        public Task(Object owner, String name) {
        }

        public abstract void runTask();

        public void cancel() {
        }

        @Override
        public final void run() {
            runTask();
        }
    }

    public abstract static class Task2 extends Task {
        public Task2() {
            super(0);
        }
    }

    public TaskExecutor(String name) {
        this.name = name;
    }

    public synchronized void initialize(int threads, boolean daemon) {
        // A running pool is kept as it is, so repeated calls change neither the thread count nor
        // the daemon flag.
        if (pool != null && !pool.isShutdown()) {
            return;
        }
        initialized = true;
        final AtomicInteger count = new AtomicInteger();
        pool = Executors.newFixedThreadPool(threads, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "_" + count.incrementAndGet());
                thread.setDaemon(daemon);
                return thread;
            }
        });
    }

    public synchronized void executeTask(Task task) {
        if (pool == null || pool.isShutdown()) {
            throw new IllegalStateException("Executor " + name + " is not running");
        }
        pool.execute(task);
    }

    public void shutdown(long gracePeriodMs, long timeoutMs) {
        ExecutorService current;
        // Only the pool reference is read under the lock, so waiting for termination does not
        // block initialize or executeTask.
        synchronized (this) {
            current = pool;
            initialized = false;
        }
        if (current == null) {
            return;
        }
        current.shutdown();
        try {
            // Waits the grace period for queued tasks to finish, then interrupts the running ones
            // and waits up to timeoutMs more.
            if (!current.awaitTermination(gracePeriodMs, TimeUnit.MILLISECONDS)) {
                current.shutdownNow();
                current.awaitTermination(timeoutMs, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            current.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Adapts a plain Runnable into a Task for the pool.
     */
    public void executeNamed(final Runnable runnable, String taskName) {
        executeTask(new Task(0) {
            @Override
            public void runTask() {
                runnable.run();
            }
        });
    }
}
