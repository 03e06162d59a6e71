/*
 * Two static executors share one thread group, and both make daemon threads that do not keep the
 * JVM alive. A single-threaded scheduler named WP_MAIN runs tasks one at a time in submission
 * order, and a cached pool named WP_POOL runs the rest. Each submitted task is wrapped in a
 * TimedRunnable whose metric prefix names its executor. That way its run time is logged and a
 * runtime failure does not escape.
 */
package connection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The remote-device library's threads: one main thread for ordered work, a pool for the rest.
 */
public final class ThreadUtils {
    public static final ThreadGroup threadGroup = new ThreadGroup("WhisperPlay");
    /**
     * One thread, so tasks queued here never overlap.
     */
    public static final ScheduledExecutorService mainScheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(threadGroup, r, "WP_MAIN");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Cached: threads are made on demand and reused when idle, and all of them share one name.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(threadGroup, r, "WP_POOL");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void runOnMainThread(Runnable task, String name) {
        mainScheduler.execute(new TimedRunnable(0L, 0L, task, "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_", name));
    }

    public static void runInPool(Runnable task, String name) {
        pool.execute(new TimedRunnable(0L, 0L, task, "CYMEREN_POOL_TASK_TIME_TO_RUN_", name));
    }

    /**
     * Same as runInPool.
     */
    public static void execute(Runnable task, String name) {
        runInPool(task, name);
    }

    /** The scheduler of the main thread. */
    public static final ScheduledExecutorService scheduler = mainScheduler;

    /**
     * Makes daemon threads of the library's thread group named after the given name and a count.
     */
    public static final class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
        public final String name;
        private final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The count starts at 1, so the first thread is named name_1.
            Thread thread = new Thread(threadGroup, r, name + "_" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
