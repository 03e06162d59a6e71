/*
 * Sets a text view to right-to-left when the shown-language setting matches the fixed name in the
 * code, ignoring case, and to left-to-right otherwise. A null view is ignored.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.my.tv.urduflix.MyApplication;

public final class TextViewStyler {

    public static void apply(TextView textView) {
        if (textView == null) {
            return;
        }
        boolean arabic = MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a");
        textView.setTextDirection(arabic ? View.TEXT_DIRECTION_ANY_RTL : View.TEXT_DIRECTION_LTR);
    }
}
