/*
 * Logs under the FirebaseMessaging tag whether a device topic subscription task finished
 * successfully; the outcome is otherwise ignored.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SubscribeCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        Log.d("FirebaseMessaging", "Device topic subscription " + (task.isSuccessful() ? "done" : "failed"));
    }
}
