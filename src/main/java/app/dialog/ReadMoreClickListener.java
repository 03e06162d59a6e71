/*
 * Restores a truncated TextView's full text, kept in its tag, and hands the view back to
 * UiHelper.setupTextLayout to be trimmed again. The final newTrim flag decides the direction, so
 * one listener always toggles the same way.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wwwurduflixcom.R;

import app.content.BaseClickListener;

public final class ReadMoreClickListener extends BaseClickListener {
    public final Context context;
    public final int maxLines;
    public final boolean newTrim;
    public final TextView textView;

    /**
     * The first Context goes only to the superclass, and context2 is the one used for strings and
     * layout setup.
     */
    public ReadMoreClickListener(Context context, boolean z, TextView textView, Context context2, int i) {
        super(context);
        this.newTrim = z;
        this.textView = textView;
        this.context = context2;
        this.maxLines = i;
    }

    @Override
    public void onClick(View view) {
        // When newTrim is set, the text is shown with a limit of -1 and a "less.." label.
        // Otherwise it is trimmed to maxLines with the view-more string.
        if (this.newTrim) {
            TextView textView = this.textView;
            // Setting the same layout params again requests a new layout pass for the restored
            // text.
            textView.setLayoutParams(textView.getLayoutParams());
            TextView textView2 = this.textView;
            // The tag must hold the full text, because a null tag throws a NullPointerException
            // here.
            textView2.setText(textView2.getTag().toString(), TextView.BufferType.SPANNABLE);
            this.textView.invalidate();
            UiHelper.setupTextLayout(-1, this.context, this.textView, "less..", false);
            return;
        }
        TextView textView3 = this.textView;
        textView3.setLayoutParams(textView3.getLayoutParams());
        TextView textView4 = this.textView;
        textView4.setText(textView4.getTag().toString(), TextView.BufferType.SPANNABLE);
        this.textView.invalidate();
        Context context = this.context;
        UiHelper.setupTextLayout(this.maxLines, context, this.textView, context.getString(R.string.str_view_more), true);
    }
}
