/*
 * Holds the platform's lifecycle listener lists and its server list as public final copy-on-write
 * lists, so callers can add or remove entries while another thread iterates. Each iteration sees a
 * snapshot taken when it began, and each write copies the whole backing array, so changes cost
 * more than reads.
 */
package lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.ConfigurationListener;
import listeners.NetworkListener;
import listeners.ResumeListener;
import listeners.StartListener;
import listeners.StopListener;
import listeners.SuspendListener;

/**
 * The platform's lists of objects told about its lifecycle, and of the servers it runs.
 */
public final class LifecycleListeners {
    public final List<StartListener> startListeners = new CopyOnWriteArrayList<StartListener>();
    public final List<StopListener> stopListeners = new CopyOnWriteArrayList<StopListener>();
    public final List<ResumeListener> resumeListeners = new CopyOnWriteArrayList<ResumeListener>();
    public final List<SuspendListener> suspendListeners = new CopyOnWriteArrayList<SuspendListener>();
    public final List<ConfigurationListener> configurationListeners = new CopyOnWriteArrayList<ConfigurationListener>();
    public final List<NetworkListener> networkListeners = new CopyOnWriteArrayList<NetworkListener>();
    public final List<Object> servers = new CopyOnWriteArrayList<Object>();
}
