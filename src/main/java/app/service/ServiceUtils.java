/*
 * Tells whether a service is running by scanning ActivityManager's running-services list for a
 * matching class name.
 */
package app.service;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceUtils {

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // serviceName must be the fully qualified class name to match getClassName; a simple
            // name never matches.
            if (serviceName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
