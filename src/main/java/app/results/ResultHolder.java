/*
 * Logs under the FirebaseMessaging tag whether an app topic subscription task succeeded; a failure
 * is only logged.
 */
package app.results;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ResultHolder implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        Log.d("FirebaseMessaging", "App topic subscription " + (task.isSuccessful() ? "done" : "failed"));
    }
}
