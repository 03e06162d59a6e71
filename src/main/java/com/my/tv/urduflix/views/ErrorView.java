/*
 * Hosts an error message and a retry control, inflated from a layout once the view itself finishes
 * inflating. Both text views are passed to TextViewStyler before the layout is attached.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wwwurduflixcom.R;

import app.dialog.TextViewStyler;

public class ErrorView extends RelativeLayout {

    public TextView message;
    public TextView retryButton;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * message and retryButton stay null until this runs, so callers must not touch them earlier.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View childView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_error_view, this, false);
        message = childView.findViewById(R.id.tv_error_msg);
        retryButton = childView.findViewById(R.id.btn_error_retry);
        TextViewStyler.apply(message);
        TextViewStyler.apply(retryButton);
        addView(childView);
    }
}
