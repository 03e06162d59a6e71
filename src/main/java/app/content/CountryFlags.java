/*
 * Returns 0 for a null or empty flag code, and the one placeholder drawable for any other code.
 */
package app.content;

import android.text.TextUtils;

import com.wwwurduflixcom.R;

public final class CountryFlags {

    public static int getFlagResource(String flagCode) {
        return TextUtils.isEmpty(flagCode) ? 0 : R.drawable.ic_flag_placeholder;
    }
}
