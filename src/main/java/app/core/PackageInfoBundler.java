/*
 * Writes one app's package details into a Bundle and also acts as its own signal: collectSignal
 * returns a completed result holding this object. fill always writes the package name. It adds the
 * version code and version name only when present, and adds the lookup result only when the
 * package resolves.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import async.PendingResult;
import platform.PackageLookup;

public final class PackageInfoBundler implements SignalSource, BundleFiller {
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final Context context;

    public PackageInfoBundler(ApplicationInfo applicationInfo, PackageInfo packageInfo, Context context) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.context = context;
    }

    @Override
    public final void fill(Object obj) {
        Bundle bundle = (Bundle) obj;
        // versionCode is boxed, so a missing PackageInfo gives null and "vc" is skipped rather
        // than written as 0.
        Integer versionCode = packageInfo == null ? null : packageInfo.versionCode;
        bundle.putString("pn", applicationInfo.packageName);
        if (versionCode != null) {
            bundle.putInt("vc", versionCode);
        }
        String versionName = packageInfo == null ? null : packageInfo.versionName;
        if (versionName != null) {
            bundle.putString("vnm", versionName);
        }
        try {
            // The lookup uses the same package name written under "pn". On NameNotFoundException,
            // the keys already written stay in the bundle.
            bundle.putString("dl", String.valueOf(PackageLookup.from(context).lookup(applicationInfo.packageName)));
        } catch (PackageManager.NameNotFoundException unused) {
            // package not resolvable: leave "dl" unset
        }
    }

    @Override
    public final int getSignalType() {
        // Fixed type code, the same for every instance.
        return 29;
    }

    @Override
    public final PendingResult collectSignal() {
        return ResultUtil.completed(this);
    }
}
