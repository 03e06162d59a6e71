/*
 * Creates threads for an executor, naming each one with a fixed SCION_TASK_EXECUTOR label and a
 * running number.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DefaultThreadFactory implements ThreadFactory {
    public final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger atomicInteger = mCount;
        // Numbers start at 1 and rise atomically, so concurrent calls get distinct names: #1, #2,
        // and so on.
        return new Thread(runnable, "AdWorker(SCION_TASK_EXECUTOR) #" + atomicInteger.getAndIncrement());
    }
}
