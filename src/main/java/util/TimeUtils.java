/*
 * Formats milliseconds as MM:SS, or as H:MM:SS from one hour up, dropping fractions of a second
 * and counting negatives as zero; 3725000 gives 1:02:05.
 */
package util;

import java.util.Locale;

public final class TimeUtils {

    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds / 60L % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
