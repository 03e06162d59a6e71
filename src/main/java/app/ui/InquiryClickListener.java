/*
 * Hides the keyboard for the tapped view, then builds five localized category labels (inquiry,
 * suggestion, complaint, thanking, e-service) in that order. The owning ContactUsFragment shows
 * them as a popup list anchored to the tapped view.
 */
package app.ui;

import android.view.View;

import app.content.AppUtils;

import com.wwwurduflixcom.R;

import java.util.ArrayList;

public final class InquiryClickListener implements View.OnClickListener {
   public final ContactUsFragment owner;

   public InquiryClickListener(ContactUsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      AppUtils.hideKeyboard(this.owner.activity, v);
      ArrayList list = new ArrayList();
      list.add(this.owner.activity.getString(R.string.str_inquiry));
      list.add(this.owner.activity.getString(R.string.str_suggestion));
      list.add(this.owner.activity.getString(R.string.str_complaint));
      list.add(this.owner.activity.getString(R.string.str_thanking));
      list.add(this.owner.activity.getString(R.string.str_e_service));
      this.owner.showPopupList(v, list);
   }
}
