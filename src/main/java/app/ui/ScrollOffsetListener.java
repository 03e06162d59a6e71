/*
 * Scroll-change callback that turns the vertical scroll position into whole steps of 100, so
 * scrollY 250 gives 2.
 */
package app.ui;

import android.view.View;

public final class ScrollOffsetListener implements View.OnScrollChangeListener
{
    public ScrollOffsetListener()
    {
    }

    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        int offset = scrollY/100;
    }
}
