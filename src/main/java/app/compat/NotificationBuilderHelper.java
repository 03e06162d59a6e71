/*
 * Passes the flag straight to the builder's setting for system-generated contextual actions.
 */
package app.compat;

import android.app.Notification;

public final class NotificationBuilderHelper {
    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean z) {
        builder.setAllowSystemGeneratedContextualActions(z);
    }
}
