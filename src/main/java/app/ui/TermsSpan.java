/*
 * Clickable span that, on tap, opens a new MainActivity from the host fragment's mainActivity,
 * passing req_frag 11 and a terms page address as media_id. The empty updateDrawState leaves the
 * text paint unchanged.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class TermsSpan extends ClickableSpan {

    public final UserRegisterFragment host;

    public TermsSpan(UserRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(host.mainActivity, MainActivity.class);
        intent.putExtra("req_frag", 11);
        intent.putExtra("media_id",
                "https://www.streamsite.example/terms-and-conditions/no_layout");
        host.mainActivity.startActivity(intent);
    }

}
