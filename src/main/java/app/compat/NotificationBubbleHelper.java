/*
 * Removes any bubble metadata from a notification builder by setting it to null.
 */
package app.compat;

import android.app.Notification;

public final class NotificationBubbleHelper {
    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
