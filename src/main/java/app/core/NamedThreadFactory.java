/*
 * Creates worker threads named from a label given at construction plus a per-factory counter
 * starting at 1.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public final AtomicInteger counter;

    public NamedThreadFactory(String str) {
        this.name = str;
        counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The atomic counter gives concurrent callers distinct numbers without locking.
        int andIncrement = counter.getAndIncrement();
        StringBuilder builder = new StringBuilder("AdWorker(");
        builder.append(this.name);
        builder.append(") #");
        builder.append(andIncrement);
        // With name "io" the first thread is called "AdWorker(io) #1" and the next "AdWorker(io)
        // #2".
        return new Thread(runnable, builder.toString());
    }
}
