/*
 * Runs one of four background jobs chosen by kind, each reading its input from payload. Kind 0
 * lists the app's granted permissions, kind 1 performs a pending call, kind 2 builds an omid
 * signal from settings flags and the source's ad formats, and any other kind wraps a tracking
 * value in a holder.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final Object payload;
    public final int kind;

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // The context's own package name is queried, so the permissions listed are this
                // app's.
                Context context = ContextHelper.resolve(((DeviceInfoSource) payload).context);
                ArrayList list = new ArrayList<>();
                PackageInfo info;
                try {
                    // 4096 requests the permission details of the package
                    info = pm.PackageManagerWrapper.of(context).getPackageInfo(4096, context.getApplicationInfo().packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package yields an empty list rather than an error.
                    return list;
                }
                // If either array is null the list stays empty.
                if (info.requestedPermissions != null && info.requestedPermissionsFlags != null) {
                    String[] requestedPermissions = info.requestedPermissions;
                    // Both arrays share the index, so flags entry i belongs to permission i; a
                    // flags value of 3 has bit 2 set and adds the permission, while 1 skips it.
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        // flag 2 marks a granted permission
                        if ((info.requestedPermissionsFlags[i] & 2) != 0) {
                            list.add(requestedPermissions[i]);
                        }
                    }
                }
                return list;
            }
            case 1: {
                PendingCall call = (PendingCall) payload;
                // The pending call supplies its target, method and params, and passes itself as
                // the last argument.
                return call.target.invoke(call.method, call.params, call);
            }
            case 2: {
                OmidSignalSource source = (OmidSignalSource) payload;
                source.getClass();
                BoolFlag enabledFlag = Flags.omidEnabled;
                settings.Settings config = settings.Settings.instance;
                boolean enabled = (Boolean) config.store.read(enabledFlag);
                String version = null;
                // With omid disabled the result is a signal with a null version.
                if (enabled) {
                    BoolFlag allFormatsFlag = Flags.omidForAllFormats;
                    Set formats;
                    // The format check is skipped when omidForAllFormats is true; otherwise
                    // adFormats must hold rewarded, interstitial, native or banner. With formats
                    // {banner} it passes; with {video} it falls through to the null signal.
                    if ((Boolean) config.store.read(allFormatsFlag) || (formats = source.adFormats).contains("rewarded") || formats.contains("interstitial")
                            || formats.contains("native") || formats.contains("banner")) {
                        runtime.AdRuntime.instance.tracker.getClass();
                        // The enabled flag is read again; if it now reads false the signal still
                        // returns, with a null version.
                        if ((Boolean) config.store.read(enabledFlag)) {
                            try {
                                version = "a.1.4.8-google_20230803";
                            } catch (RuntimeException e) {
                                runtime.AdRuntime.instance.errorReporter.report("omid exception", e);
                            }
                        }
                        return new OmidSignal(version);
                    }
                }
                return new OmidSignal(null);
            }
            default: {
                // Any kind other than 0, 1 or 2 lands here.
                tracking.TrackingSource source = (tracking.TrackingSource) payload;
                return new tracking.TrackingHolder(source.value);
            }
        }
    }

    public TaskCallable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }
}
