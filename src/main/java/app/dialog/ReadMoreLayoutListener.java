/*
 * After layout, trims a TextView to a line limit and appends a "more" or "less" label, then
 * replaces the text with UiHelper.linkifySpan's result and turns on link movement. The listener
 * unregisters itself first, so each registration runs once. It reads line-end offsets from the
 * measured Layout and rebuilds the text as a prefix, a space and the label. Any exception, such as
 * a null layout or an out-of-range subSequence, is swallowed, and the text stays as it was last
 * set.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;


public final class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final boolean isOnlyTextMessage;
    public final int maxLines;
    public final String moreText;
    public final TextView textView;

    public ReadMoreLayoutListener(int i, Context context, TextView textView, String str, boolean z) {
        this.textView = textView;
        this.maxLines = i;
        this.moreText = str;
        this.context = context;
        this.isOnlyTextMessage = z;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        SpannableStringBuilder spannableStringBuilder;
        TextView textView;
        int i;
        try {
            // The listener is removed before any setText, so the layout passes those calls cause
            // do not run this method again.
            this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            this.textView.getLineCount();
            // A limit of 0 keeps only the first line, shortened so the label fits. For example, a
            // line end of 40 with a 6-character label keeps 40-6+1 = 35 characters.
            if (this.maxLines == 0) {
                int lineEnd = this.textView.getLayout().getLineEnd(0);
                this.textView.getText().toString();
                String str2 = ((Object) this.textView.getText().subSequence(0, (lineEnd - this.moreText.length()) + 1)) + " " + this.moreText;
                this.textView.setText(str2);
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView = this.textView;
                spannableStringBuilder = UiHelper.linkifySpan(this.context, Html.fromHtml(textView.getText().toString()), this.textView, this.maxLines, Html.fromHtml(this.moreText), this.isOnlyTextMessage);
            } else if (this.maxLines <= 0 || this.textView.getLineCount() <= this.maxLines) {
                int lineEnd2 = this.textView.getLayout().getLineEnd(this.textView.getLayout().getLineCount() - 1);
                String str3 = this.textView.getText().toString();
                this.textView.setText(str3);
                String str4 = this.moreText;
                // A text-only message that fits drops the label, leaving only a trailing space.
                if (this.isOnlyTextMessage && this.textView.getLineCount() <= this.maxLines) {
                    str4 = "";
                }
                String str5 = ((Object) this.textView.getText().subSequence(0, lineEnd2)) + " " + str4;
                this.textView.setText(str5);
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
                i = this.maxLines;
                // A limit of -1 is passed to linkifySpan as 5 lines.
                if (i == -1) {
                    i = 5;
                }
                textView = this.textView;
                spannableStringBuilder = UiHelper.linkifySpan(this.context, Html.fromHtml(textView.getText().toString()), this.textView, i, Html.fromHtml(str4), this.isOnlyTextMessage);
            } else {
                // Longer text is cut at the end of line maxLines, less the label length plus 1,
                // less 4 more characters. For example, an end of 120 with an 8-character label
                // keeps 109 characters, and the label is bolded.
                int lineEnd3 = this.textView.getLayout().getLineEnd(this.maxLines - 1);
                this.textView.getText().toString();
                String str6 = ((Object) this.textView.getText().subSequence(0, (lineEnd3 - this.moreText.length()) + 1 + (-4))) + " " + this.moreText;
                this.textView.setText(str6);
                this.textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView = this.textView;
                spannableStringBuilder = UiHelper.linkifySpan(this.context, Html.fromHtml(textView.getText().toString()), this.textView, this.maxLines, Html.fromHtml("<b>" + this.moreText + "</b>"), this.isOnlyTextMessage);
            }
            // Every branch sets textView to the same view, so the span result replaces its text.
            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        } catch (Exception unused) {
        }
    }
}
