/*
 * Logs a warning with the exception when a dynamic link lookup fails; nothing else happens.
 */
package app.tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class EventFactory implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("FirebaseDynamicLinks", "getDynamicLink failed", e);
    }
}
