/*
 * Packages a scheduler, settings, package info and resolver into a signal task; start submits a
 * PackageSignalCall built over this loader to the scheduler and returns its pending result.
 */
package app.core;

import android.content.pm.PackageInfo;

import futures.PendingResult;
import resolve.DefaultResolver;
import resolve.Resolver;

public final class PackageLoader implements SignalTask {
    public final AsyncRunner scheduler;
    public final AppSettings appConfig;
    public final PackageInfo packageInfo;
    public final Resolver resolver;

    public PackageLoader(TaskExecutor scheduler, AppSettings appConfig, PackageInfo packageInfo, DefaultResolver resolver) {
        this.scheduler = scheduler;
        this.appConfig = appConfig;
        this.packageInfo = packageInfo;
        this.resolver = resolver;
    }

    @Override
    public final int getType() {
        return 26;
    }

    @Override
    public final PendingResult start() {
        // The call is given this loader and 0, and the scheduler's pending result is returned
        // unchanged.
        return scheduler.submit(new PackageSignalCall(this, 0));
    }
}
