/*
 * A ViewPager whose height follows currentView. When that view is set, it is measured with
 * unbounded height, and the pager is then measured to exactly that height.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeaderPagerLayout extends ViewPager {

    public View currentView;

    public HeaderPagerLayout(Context context) {
        super(context);
    }

    public HeaderPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (currentView != null) {
            // UNSPECIFIED lets the page report its natural height. For example, 300 px becomes an
            // EXACTLY 300 spec for the pager.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = Math.max(0, currentView.getMeasuredHeight());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
