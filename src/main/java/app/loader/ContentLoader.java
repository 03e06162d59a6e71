/*
 * Keeps a loader's state flags and id, and cancels background work by treating itself as a
 * TaskLoader whose pendingTask and cancelledTask fields hold the queued and the cancelling task.
 * After cancelLoad, pendingTask is null and at most one task is held as cancelling.
 */
package app.loader;

import android.content.Context;

import androidx.activity.result.c_2;

import util.ObjectFormatter;

public class ContentLoader<D> {

    public boolean started = false;
    public boolean abandoned = false;
    public boolean reset = true;
    public boolean contentChanged = false;
    public LoadListener<D> listener;
    //The loader id
    public int id;

    public ContentLoader(Context context) {
        context.getApplicationContext();
    }

    //Cancels the pending load task and remembers it while it is being cancelled.
    public final void cancelLoad() {
        // Only valid when this object is a TaskLoader; otherwise the cast throws
        // ClassCastException.
        TaskLoader loader = (TaskLoader) this;

        if (loader.pendingTask != null) {
            if (!loader.started) {
                loader.contentChanged = true;
            }
            // While another cancellation is still held, the new pending task is only dropped, not
            // cancelled.
            if (loader.cancelledTask == null) {
                LoadTask task = loader.pendingTask;
                task.cancelled.set(true);
                // cancel(false) does not interrupt a running task, and the task is remembered only
                // if its future accepted the cancel.
                if (task.future.cancel(false)) {
                    loader.cancelledTask = loader.pendingTask;
                }
            }
            loader.pendingTask = null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        ObjectFormatter.appendHeader(sb, this);
        sb.append(" id=");
        return c_2.d(sb, id, "}");
    }

    public interface LoadListener<D> {
    }
}
