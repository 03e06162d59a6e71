/*
 * Closes the owning SearchFragment's activity by calling finish on it when the view is tapped.
 */
package app.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
   public final SearchFragment owner;

   public FinishClickListener(SearchFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.activity.finish();
   }
}
