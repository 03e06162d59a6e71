/*
 * Clickable text span for a LoginFragment that opens MainActivity with req_frag 29 and the
 * privacy-policy menu label as media_id.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final LoginFragment owner;

    public PrivacyPolicySpan(LoginFragment loginFragment) {
        this.owner = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, MainActivity.class);
        intent.putExtra("req_frag", 29);
        // The label is read from resources at click time, so it follows the configuration current
        // then.
        intent.putExtra("media_id", this.owner.activity.getString(R.string.menu_privacy_policy));
        this.owner.activity.startActivity(intent);
    }

    // Leaves the link text unstyled.
    @Override
    public final void updateDrawState(TextPaint textPaint) {
    }
}
