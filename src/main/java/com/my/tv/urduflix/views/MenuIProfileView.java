/*
 * Builds a menu row with a title, an optional icon and an arrow, inflated after the view itself
 * finishes inflating. The arrow's rotation follows the show language as it stands at that moment.
 */
package com.my.tv.urduflix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

public class MenuIProfileView extends RelativeLayout {

    public TextView text;
    public ImageView arrow;
    public ImageView image;

    public MenuIProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this only after onFinishInflate. An imageResourceId of -1 keeps whatever icon the
     * layout already shows.
     */
    public final void setTitleAndIcon(int imageResourceId, String title) {
        text.setText(title);
        if (imageResourceId != -1) {
            image.setImageResource(imageResourceId);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View childView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_menu_profile_view, this, false);
        text = childView.findViewById(R.id.text_menu_bar);
        image = childView.findViewById(R.id.image_menu_bar);
        arrow = childView.findViewById(R.id.image_menu_arrow);

        // The arrow is rotated 180 degrees when the language equals EN, ignoring case, and left
        // unrotated otherwise. Because the language is read once, a later change needs a new
        // inflation.
        arrow.setRotation(MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")
                ? 180f
                : 0f);
        addView(childView);
    }
}
