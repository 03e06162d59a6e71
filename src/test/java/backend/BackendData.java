package backend;

import com.google.gson.JsonObject;

/** The stand-in's data of a running backend, for tests that change what it serves. */
public final class BackendData {
    public static JsonObject of(Backend backend) {
        return backend.data;
    }
}
