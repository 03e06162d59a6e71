/*
 * Click handler that smoothly scrolls a ViewPager to a page index fixed at construction.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageClickListener implements View.OnClickListener {
    public final int page;
    public final ViewPager pager;

    @Override
    public final void onClick(View view) {
        ViewPager viewPager = this.pager;
        // With a null pager the click does nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(this.page, true);
        }
    }

    public PageClickListener(ViewPager viewPager, int i) {
        this.pager = viewPager;
        this.page = i;
    }
}
