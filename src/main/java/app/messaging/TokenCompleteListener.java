/*
 * Stores a freshly fetched messaging token in the app's user preferences, or logs a warning with
 * the task's exception if the fetch failed.
 */
package app.messaging;

import android.util.Log;

import app.dialog.UserPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.my.tv.urduflix.MyApplication;

public final class TokenCompleteListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        // Returning early leaves any previously stored token untouched.
        if (!task.isSuccessful()) {
            Log.w("FirebaseMessaging", "Fetching the notification token failed", task.getException());
            return;
        }
        UserPreferences helper = MyApplication.getInstance().getHelper();
        helper.editor.putString("current_notification_token", task.getResult());
        helper.editor.commit();
    }
}
