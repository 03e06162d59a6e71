/*
 * Immutable holder that keeps a Bundle and a JSON string together.
 */
package app.core;

import android.os.Bundle;

public final class JsonPayload {
    public final Bundle bundle;
    public final String json;

    public JsonPayload(Bundle bundle, String json) {
        this.bundle = bundle;
        this.json = json;
    }
}
