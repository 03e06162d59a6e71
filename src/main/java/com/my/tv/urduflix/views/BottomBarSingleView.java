/*
 * Builds one bottom navigation item. When the framework finishes inflating it, it inflates its own
 * icon-and-label layout, keeps both views, makes itself focusable and adds that layout as its only
 * child. setContent then fills in the icon and the text.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wwwurduflixcom.R;

public class BottomBarSingleView extends RelativeLayout {

    public ImageView image;
    public TextView text;

    public BottomBarSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this only after onFinishInflate has run, because text and image are null until then.
     */
    public final void setContent(int imageResourceId, String title) {
        text.setText(title);
        image.setImageResource(imageResourceId);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View childView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_bottom_bar_single_view, this, false);
        text = childView.findViewById(R.id.text_bottom_bar);
        image = childView.findViewById(R.id.image_bottom_bar);
        setFocusable(true);
        addView(childView);
    }
}
