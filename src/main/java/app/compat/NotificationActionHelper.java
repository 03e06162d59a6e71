/*
 * Forwards the given flag to a notification action builder's setContextual.
 */
package app.compat;

import android.app.Notification;

public final class NotificationActionHelper {
    public static void setContextual(Notification.Action.Builder builder, boolean z) {
        builder.setContextual(z);
    }
}
