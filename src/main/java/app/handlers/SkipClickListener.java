/*
 * On click, opens MainActivity and finishes the activity that hosts the clicked view.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class SkipClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // The cast fails if the view's context is not an Activity, for example a wrapped context.
        Activity activity = (Activity) view.getContext();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
