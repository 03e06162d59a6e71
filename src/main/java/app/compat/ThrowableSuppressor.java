/*
 * Supplies Kotlin's platform hook for attaching a suppressed exception. It calls
 * Throwable.addSuppressed directly unless a known Android SDK level is below 19, and in that case
 * it defers to the superclass implementation. SdkIntHolder reads the level once, when it is first
 * initialized, and every later call shares that value.
 */
package app.compat;

import java.lang.reflect.Field;
import kotlin.internal.PlatformImplementations;

public class ThrowableSuppressor extends PlatformImplementations {
    public ThrowableSuppressor() {
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer sdkInt = SdkIntHolder.sdkInt;

        boolean canAddSuppressed = true;
        // A null level means the level is unknown, so canAddSuppressed keeps its default of true.
        // For example, level 18 takes the superclass path, while 19 and above take the direct
        // call.
        if (sdkInt != null) {
            if(sdkInt < 19) {
                canAddSuppressed = false;
            } else {
                canAddSuppressed = true;
            }
        }

        if (canAddSuppressed) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    public static final class SdkIntHolder {
        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
        static {
            Object result = null;
            Integer sdkIntValue = 0;

            Integer localSdkInt;
            try {
                // Looking the class up by name lets this run where android.os.Build is absent. Any
                // Throwable is caught and leaves localSdkInt null.
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                Object obj = field.get((Object)null);
                boolean isAssignable = obj instanceof Integer;

                if (isAssignable) {
                    sdkIntValue = (Integer)obj;
                } else {
                    sdkIntValue = null;
                }

                localSdkInt = sdkIntValue;
            } catch (Throwable e) {
                localSdkInt = null;
            }
            Integer output;

            if (localSdkInt != null) {
                if(localSdkInt > 0) {
                    output = localSdkInt;
                } else {
                    output = null;
                }
                result = output;
            }

            sdkInt = (Integer)result;
        }
    }
}
