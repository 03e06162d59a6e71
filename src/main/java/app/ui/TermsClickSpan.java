/*
 * Clickable span for a LoginFragment that opens a new MainActivity, passing req_frag 29 and the
 * menu_terms_condition string as media_id.
 */
package app.ui;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class TermsClickSpan extends ClickableSpan {

    public final LoginFragment fragment;

    public TermsClickSpan(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Left empty without calling super, so the text keeps its own paint instead of ClickableSpan's
     * default link colour and underline.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {}

    @Override
    public final void onClick(View view) {
        Intent termsIntent = new Intent(this.fragment.activity, MainActivity.class);
        termsIntent.putExtra("req_frag", 29);
        termsIntent.putExtra("media_id", this.fragment.activity.getString(R.string.menu_terms_condition));
        this.fragment.activity.startActivity(termsIntent);
    }
}
