/*
 * Holds a copy-on-write listener set and a volatile context, both public fields shared by their
 * callers.
 */
package app.events;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerHub {

    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();

    public volatile Context context;
}
