/*
 * On click, clears isDismissing and the email type selection on the owning ContactUsFragment, then
 * flips isFirstLayout.
 */
package app.ui;

import android.view.View;

public final class FilterToggleListener implements View.OnClickListener {
   public final ContactUsFragment owner;

   public FilterToggleListener(ContactUsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      ContactUsFragment fragment = this.owner;
      int initialPosition = ContactUsFragment.INITIAL_POSITION;
      fragment.getClass();
      this.owner.isDismissing = false;
      this.owner.emailTypeLayout.setSelected(false);
      ContactUsFragment target;
      if (this.owner.isFirstLayout) {
         ContactUsFragment current = this.owner;
         current.getClass();
         target = this.owner;
         target.isFirstLayout = false;
      } else {
         ContactUsFragment current = this.owner;
         current.getClass();
         target = this.owner;
         target.isFirstLayout = true;
      }

      // The mobile layout is selected exactly when the flipped flag is true. For example, a flag
      // that was true becomes false and deselects it, so repeated clicks alternate.
      target.mobileTypeLayout.setSelected(target.isFirstLayout);
   }
}
