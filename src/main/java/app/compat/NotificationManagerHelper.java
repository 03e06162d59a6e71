/*
 * Clears a notification manager's delegate by passing null to setNotificationDelegate.
 */
package app.compat;

import android.app.NotificationManager;

public final class NotificationManagerHelper {
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
