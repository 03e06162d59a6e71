/*
 * Returns false for every touch, so the event is not consumed and the view's normal handling still
 * runs.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      return false;
   }
}
