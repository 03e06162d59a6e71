/*
 * Base for clickable text spans that share one look: a bold font loaded from assets, the common
 * selected color, and an optional underline.
 */
package app.content;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.wwwurduflixcom.R;

public abstract class BaseClickListener extends ClickableSpan {
    public Context context;
    /**
     * Defaults to off, and a subclass sets it before the span is drawn.
     */
    public boolean underlined = false;

    public BaseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Loads the typeface from assets again on every redraw.
        textPaint.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "tajawal_bold.ttf"));
        textPaint.setUnderlineText(this.underlined);
        textPaint.setColor(this.context.getResources().getColor(R.color.common_selected_color));
    }
}
