/*
 * Reads and sets a view's transition alpha, switching to plain alpha for good once the platform
 * method turns out to be missing.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

import util.NameUtils;

public class TransitionAlphaImpl extends NameUtils {
    /**
     * Static, so one NoSuchMethodError in any instance sends every later call straight to getAlpha
     * or setAlpha.
     */
    public static boolean sTransitionAlphaSupported = true;

    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        if (sTransitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float f) {
        if (sTransitionAlphaSupported) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError e) {
                sTransitionAlphaSupported = false;
            }
        }
        view.setAlpha(f);
    }
}
