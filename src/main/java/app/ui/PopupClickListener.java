/*
 * Shows the owning ContactUsFragment's popup list filled from loadCountries. It is anchored to
 * mobileLayout, not to the tapped view.
 */
package app.ui;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
   public final ContactUsFragment owner;

   public PopupClickListener(ContactUsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      this.owner.showPopupList(this.owner.mobileLayout, this.owner.loadCountries());
   }
}
