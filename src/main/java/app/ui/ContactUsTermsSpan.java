/*
 * A clickable text span that, when tapped, relaunches MainActivity with fragment request code 29
 * and the terms-and-conditions menu title as media_id. The owning contact fragment's activity
 * serves as context.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class ContactUsTermsSpan extends ClickableSpan {
        public final ContactUsFragment owner;
        public ContactUsTermsSpan(ContactUsFragment cuf){
            owner = cuf;
        }
        /**
         * This uses the same request code as the privacy span; only the media_id string differs.
         */
        public void onClick(View v) {
            Intent intent = new Intent(owner.activity, MainActivity.class);
            intent.putExtra("req_frag", 29);
            intent.putExtra("media_id", owner.activity.getString(R.string.menu_terms_condition));
            owner.activity.startActivity(intent);
        }
        /**
         * Left empty so the span keeps the text's normal paint instead of ClickableSpan's default
         * underline and link color.
         */
        public void updateDrawState(TextPaint ds) {
        }
    }
