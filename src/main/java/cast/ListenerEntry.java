/*
 * Node in a singly linked chain of runnable and executor pairs; next stays mutable for linking.
 * EMPTY is one shared node whose runnable and executor are both null.
 */
package cast;

import java.util.concurrent.Executor;

public final class ListenerEntry {
    public static final ListenerEntry EMPTY;
    public ListenerEntry next;
    public final Executor executor;
    public final Runnable runnable;

    static {
        ListenerEntry listenerEntry = new ListenerEntry();
        EMPTY = listenerEntry;
    }

    public ListenerEntry() {
        this.runnable = null;
        this.executor = null;
    }

    public ListenerEntry(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
