package app.core;

import android.os.Bundle;
import java.util.function.Consumer;

public final class BundleConsumer implements Consumer {
    public static final BundleConsumer INSTANCE = new BundleConsumer();

    // The value is only cast to a Bundle; nothing else is done with it.
    @Override
    public final void accept(Object value) {
        Bundle bundle = (Bundle)value;
    }
}
