/*
 * Opens the slider fragment's initial item through UiHelper.openMedia when clicked, passing the
 * host activity and that activity's requestedFragment value.
 */
package app.ui;

import android.view.View;

import app.dialog.UiHelper;

public final class ActionClickListener implements View.OnClickListener {
        public final HomeSliderFragment host;
        public ActionClickListener(HomeSliderFragment f){
            this.host = f;
        }
        public void onClick(View v) {
            HomeSliderFragment f = this.host;
            UiHelper.openMedia(f.activity, f.initialItem, this.host.activity.requestedFragment);
        }
    }
