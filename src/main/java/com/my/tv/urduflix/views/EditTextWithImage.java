/*
 * Wraps a logo, an input field and a label, all inflated from one layout. The inflation happens in
 * the constructor, so the public views can be used as soon as the object exists. Both setters hide
 * the logo and set the hint, and setHintAndLabel also sets an optional label.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wwwurduflixcom.R;

public class EditTextWithImage extends RelativeLayout {

    public ImageView logo;
    public TextView editField;
    public TextView label;
    public EditTextWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);

        View childView = LayoutInflater.from(context)
                .inflate(R.layout.layout_et_with_image, this, false);
        logo = childView.findViewById(R.id.image_logo);
        editField = childView.findViewById(R.id.et_field);
        label = childView.findViewById(R.id.text_label);
        addView(childView);
    }

    /**
     * Hides the logo. A null or empty hint leaves any existing hint untouched.
     */
    public final void setFieldHint(String hint){
        logo.setVisibility(GONE);
        if (!TextUtils.isEmpty(hint)) {
            editField.setHint(hint);
        }
    }

    /**
     * The label is shown only when it is non-empty and is hidden otherwise, so passing null or an
     * empty string removes a label set earlier.
     */
    public final void setHintAndLabel(String hint, String label) {
        logo.setVisibility(GONE);
        if (!TextUtils.isEmpty(label)) {
            this.label.setText(label);
            this.label.setVisibility(VISIBLE);
        } else {
            this.label.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(hint)) {
            editField.setHint(hint);
        }
    }

}
