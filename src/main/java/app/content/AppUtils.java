/*
 * Stateless static helpers for the Android UI: formatting playback durations and dates, converting
 * dp to pixels, reading screen width, hiding the soft keyboard and checking a tablet flag. Every
 * date method builds its own SimpleDateFormat with Locale.US.
 */
package app.content;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wwwurduflixcom.R;

import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {
    public static final int NONE = 0;

    static {
        new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops any part below one
     * second. With z true it returns short text, otherwise a clock form. For example, 3725000 ms
     * is 1 h 2 min 5 s, giving "1 hr 2 min" or "01:02:05".
     */
    public static String formatDuration(long j, boolean z) {
        long j2 = j / 1000;
        int i = (int) (j2 / 3600);
        int i2 = (int) ((j2 % 3600) / 60);
        int i3 = (int) (j2 % 60);
        if (i == 0 && i2 == 0) {
            if (z) {
                return String.format(Locale.US, "%2d sec", Integer.valueOf(i3));
            }
            // Under one minute, the clock form still shows minutes, so 45000 ms gives "00:45".
            return String.format(Locale.US, "%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3));
        }
        if (i == 0) {
            if (z) {
                // The text form drops the seconds, and %2d pads one digit with a space, as in " 5
                // min".
                return String.format(Locale.US, "%2d min", Integer.valueOf(i2));
            }
            return String.format(Locale.US, "%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3));
        }
        if (z) {
            return String.format(Locale.US, "%d hr %d min", Integer.valueOf(i), Integer.valueOf(i2));
        }
        return String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
    }

    /**
     * Uses the same split as formatDuration but with single-letter units in the short form, so
     * 3725000 ms gives " 1h 2m".
     */
    public static String formatDurationCompact(long j, boolean z) {
        long j2 = j / 1000;
        int i = (int) (j2 / 3600);
        int i2 = (int) ((j2 % 3600) / 60);
        int i3 = (int) (j2 % 60);
        if (i == 0 && i2 == 0) {
            if (z) {
                return String.format(Locale.US, "%2ds", Integer.valueOf(i3));
            }
            return String.format(Locale.US, "%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3));
        }
        if (i == 0) {
            if (z) {
                return String.format(Locale.US, "%2dm", Integer.valueOf(i2));
            }
            return String.format(Locale.US, "%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3));
        }
        if (z) {
            return String.format(Locale.US, "%2dh%2dm", Integer.valueOf(i), Integer.valueOf(i2));
        }
        return String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
    }

    /**
     * Parses str with pattern str2 and reprints it with pattern str3. On null input or a parse
     * failure, it returns str unchanged.
     */
    public static String reformatDate(String str, String str2, String str3) {
        if (str != null && (1 & 1) != 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2, Locale.US);
            try {
                Date parse = simpleDateFormat.parse(str);
                if (parse != null) {
                    str = new SimpleDateFormat(str3, Locale.US).format(parse);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Scales by the system display density and truncates toward zero, so 10 dp at density 2.75
     * gives 27 px.
     */
    public static int dpToPx(int i) {
        String.valueOf(Resources.getSystem().getDisplayMetrics().density);
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Formats epoch milliseconds with the given pattern, and -1 yields null.
     */
    public static String formatTimestamp(String str, long j) {
        if (j != -1) {
            return new SimpleDateFormat(str, Locale.US).format(new Date(j));
        }
        return null;
    }

    public static RequestOptions createLoadingDialog() {
        return new RequestOptions();
    }

    /**
     * Hides the soft keyboard for the window that owns the given view.
     */
    public static void hideKeyboard(Activity mainActivity, View view) {
        ((InputMethodManager) mainActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }
}
