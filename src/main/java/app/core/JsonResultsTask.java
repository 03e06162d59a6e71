/*
 * Waits on each listed future in order, collects the non-null JSONObject results into one
 * JSONArray and, if any were collected, returns a JsonPayload pairing the stored bundle with the
 * array's string form; otherwise returns null.
 */
package app.core;

import android.os.Bundle;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonResultsTask implements Callable {

    public final List items;
    public final Bundle bundle;

    public JsonResultsTask(Bundle bundle, ArrayList items) {
        this.items = items;
        this.bundle = bundle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            // Each item must be a ListenableFuture; anything else throws
            // ClassCastException.
            Future future = (ListenableFuture) it.next();
            // A failed or interrupted get() throws out of call, ending the loop; the second get()
            // on a completed future returns at once.
            if (((JSONObject) future.get()) != null) {
                jSONArray.put(future.get());
            }
        }
        if (jSONArray.length() == 0) {
            return null;
        }
        Bundle bundle = this.bundle;
        return new JsonPayload(bundle, jSONArray.toString());
    }
}
