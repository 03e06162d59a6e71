/*
 * Clickable span that opens a new MainActivity with req_frag 29 and the privacy-policy menu title
 * as media_id. The activity is started from the form fragment's activity.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class PrivacyClickableSpan extends ClickableSpan {
    public final FormFragment fragment;

    public PrivacyClickableSpan(FormFragment formFragment) {
        this.fragment = formFragment;
    }

    /**
     * The empty override stops ClickableSpan's default underline and link colour, so the span
     * keeps the surrounding text style.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.activity, MainActivity.class);
        intent.putExtra("req_frag", 29);
        intent.putExtra("media_id", this.fragment.activity.getString(R.string.menu_privacy_policy));
        this.fragment.activity.startActivity(intent);
    }
}
