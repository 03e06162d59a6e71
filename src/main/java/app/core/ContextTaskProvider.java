/*
 * Implements BundleWriter with a fixed priority of 18. execute wraps this provider in a
 * ContextTask with tag 1, submits it to the stored runner, and returns what submit returns.
 */
package app.core;

import android.content.Context;

public final class ContextTaskProvider implements BundleWriter {
    public final Context context;
    public final Key executor;

    @Override
    public final int getPriority() {
        return 18;
    }

    @Override
    public final pd.a execute() {
        ContextTask task = new ContextTask(this, 1);
        return this.executor.submit(task);
    }

    public ContextTaskProvider(Context context, TaskRunner runner) {
        this.context = context;
        this.executor = runner;
    }
}
