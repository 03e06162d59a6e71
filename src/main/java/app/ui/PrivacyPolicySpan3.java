/*
 * Clickable span that opens a new MainActivity with req_frag 11 and a privacy policy page address
 * as media_id. updateDrawState is left empty, so the span keeps the text's own paint instead of
 * the default link colour and underline.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class PrivacyPolicySpan3 extends ClickableSpan {
    public final LoginFragment owner;

    @Override
    public void updateDrawState(TextPaint ds) {
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(owner.mainActivity, MainActivity.class);
        intent.putExtra("req_frag", 11);
        intent.putExtra("media_id", "https://www.video-portal.example/privacy-policy/no_layout");
        owner.mainActivity.startActivity(intent);
    }

    public PrivacyPolicySpan3(LoginFragment fragment) {
        super();
        owner = fragment;
    }
}
