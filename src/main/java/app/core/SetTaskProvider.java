/*
 * Implements BundleWriter with a fixed priority of 27. execute wraps this provider in a SetTask
 * with tag 2, submits it to the runner, and returns the submit result.
 */
package app.core;

import android.content.Context;

import java.util.Set;

public final class SetTaskProvider implements BundleWriter {
    public final TaskRunner executor;
    public final Set values;

    @Override
    public final int getPriority() {
        return 27;
    }

    @Override
    public final pd.a execute() {
        SetTask task = new SetTask(this, 2);
        return this.executor.submit(task);
    }

    public SetTaskProvider(TaskRunner runner, Context context, Set set) {
        this.executor = runner;
        this.values = set;
    }
}
