/*
 * Writes the int 0 under the "native_version" key into the Bundle given to writeTo, through one
 * shared instance.
 */
package app.core;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleAction {

    public static final NativeVersionWriter INSTANCE = new NativeVersionWriter();

    @Override
    public final void writeTo(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);
    }
}
