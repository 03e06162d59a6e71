/*
 * Keeps the text label and radio button of one track row, so a recycled row view can be refilled
 * without looking them up again.
 */
package cast.ui;

import android.widget.RadioButton;
import android.widget.TextView;

public final class RowViewHolder {
    public final RadioButton radio;
    public final TextView text;

    public RowViewHolder(TextView textView, RadioButton radioButton) {
        this.text = textView;
        this.radio = radioButton;
    }
}
