/*
 * Chooses one implementation by SDK level when the class loads, then routes translation-alpha
 * property access and layout-bounds updates through it.
 */
package app.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

import views.ViewState;
import views.ViewSupport;

public final class ViewUtils {
    public static final FavouriteLoadCallback IMPL;
    /**
     * get and set look up IMPL only when called, so building this property before the static block
     * assigns IMPL is harmless.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        public Float get(View view) {
            return Float.valueOf(ViewUtils.IMPL.getTransitionAlpha(view));
        }

        public void set(View view, Float f) {
            // Unboxing means a null Float throws NullPointerException.
            ViewUtils.IMPL.setTransitionAlpha(view, f.floatValue());
        }
    };

    static {
        int i = Build.VERSION.SDK_INT;
        // Example: SDK 29 and above get ApiLevel29Impl, SDK 26 gets ApiLevel23Impl, 22 gets
        // ShowsLoadCallback and 21 gets FavouriteLoadCallback.
        IMPL = i >= 29 ? new ApiLevel29Impl() : i >= 23 ? new ApiLevel23Impl() : i >= 22 ? new ShowsLoadCallback() : new FavouriteLoadCallback();
        new Property<View, Rect>(Rect.class, "clipBounds") {
            public Rect get(View view) {
                // reading the map makes sure the support class is initialized
                WeakHashMap<View, ViewState> states = ViewSupport.stateMap;
                return ViewSupport.ClipBoundsImpl.getClipBounds(view);
            }

            public void set(View view, Rect rect) {
                WeakHashMap<View, ViewState> states = ViewSupport.stateMap;
                ViewSupport.ClipBoundsImpl.setClipBounds(view, rect);
            }
        };
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        // Passes i through i4 to IMPL in the same order.
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
