/*
 * Refreshes the home page indicator whenever a ViewPager page becomes selected, and sizes it from
 * the fragment's item list. The scroll callbacks are left empty.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import app.dialog.UiHelper;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    public final HomeFragment fragment;

    public HomePageChangeListener(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onPageScrollStateChanged(int s)
    {
    }

    public final void onPageSelected(int s)
    {
        fragment.getClass();

        // No indicator is set up until the items have loaded. The current position is read from
        // the pager, not from the callback argument.
        if(fragment.allItems != null)
        {
            UiHelper.setupPageIndicator(fragment.mainActivity,
                    fragment.viewPager,
                    fragment.tabLayout, fragment.allItems.size(),
                    fragment.viewPager.getCurrentItem());
        }
    }

    public final void onPageScrolled(int s, float f, int p)
    {
    }
}
