/*
 * Clickable span on the login screen that opens the terms and conditions page inside the app. It
 * starts MainActivity with req_frag 11 and puts the page address in the media_id extra.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class TermsConditionsSpan extends ClickableSpan {
    public final LoginFragment owner;

    public TermsConditionsSpan(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        Intent i = new Intent(owner.mainActivity, MainActivity.class);
        i.putExtra("req_frag", 11);
        i.putExtra("media_id", "https://www.tv-app.example/terms-and-conditions/no_layout");
        owner.mainActivity.startActivity(i);
    }

    /**
     * Kept empty so the linked words look like the rest of the text instead of getting
     * ClickableSpan's default link color and underline.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
    }
}
