/*
 * On click, opens this app's store page by package name. It tries the market: scheme first and
 * falls back to the web store URL when no activity handles that scheme.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DialogOpenListener implements View.OnClickListener {
    public final Activity activity;

    public DialogOpenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // This fallback is not inside a try, so if no app can open web links its
            // ActivityNotFoundException reaches the click dispatcher.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
