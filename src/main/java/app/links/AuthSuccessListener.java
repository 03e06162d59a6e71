/*
 * Logs the link from a pending dynamic link lookup once it succeeds; a null result is logged as
 * the text null instead of throwing.
 */
package app.links;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class AuthSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        Log.d("FirebaseDynamicLinks", "Dynamic link: " + (data != null ? data.getLink() : null));
    }
}
