package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.b0;
import androidx.fragment.app.h0_2;

import java.util.ArrayList;

import app.content.AppUtils;
import app.widget.HeaderPagerLayout;

/**
 * fragments and titles are parallel lists: d reads titles at an index counted from fragments, so
 * every fragment needs a title at the same position.
 */
public final class HomePagerAdapter extends h0_2 {

    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();
    /**
     * -1 matches no page, so the first call with a HeaderPagerLayout always runs the header step.
     */
    public int currentPosition = -1;

    public HomePagerAdapter(b0 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public void i(ViewGroup viewGroup, int i, Object obj) {
        androidx.fragment.app.p primary = (androidx.fragment.app.p) obj;
        androidx.fragment.app.p currentFragment = this.g;
        // This runs only when obj differs from g. The outgoing page is handled before the incoming
        // one and g is set last, so repeated calls for the same page skip it.
        if (primary != currentFragment) {
            if (currentFragment != null) {
                if (currentFragment.E) {
                    currentFragment.E = false;
                }
                // When c is 1, the outgoing page is capped at STARTED and the incoming one at
                // RESUMED, with d created on first use; otherwise Y gets false, then true.
                if (this.c == 1) {
                    if (this.d == null) {
                        a0_2 manager = this.b;
                        this.d = new androidx.fragment.app.c_2(manager);
                    }
                    this.d.k(this.g, androidx.lifecycle.d_2.c_2.STARTED);
                } else {
                    this.g.Y(false);
                }
            }
            if (!primary.E) {
                primary.E = true;
            }
            if (this.c == 1) {
                if (this.d == null) {
                    a0_2 manager = this.b;
                    this.d = new androidx.fragment.app.c_2(manager);
                }
                this.d.k(primary, androidx.lifecycle.d_2.c_2.RESUMED);
            } else {
                primary.Y(true);
            }
            this.g = primary;
        }
        if (i != currentPosition && viewGroup instanceof HeaderPagerLayout) {
            HeaderPagerLayout collapsingContainer = (HeaderPagerLayout) viewGroup;
            androidx.fragment.app.p fragment = (androidx.fragment.app.p) obj;
            if (fragment != null) {
                View pageView = fragment.H;
                // currentPosition advances only once the page has a view, so a page without one is
                // retried on a later call.
                if (pageView != null) {
                    currentPosition = i;
                    int none = AppUtils.NONE;
                    // hand the selected page's view to the layout and re-measure
                    collapsingContainer.currentView = pageView;
                    pageView.getHeight();
                    collapsingContainer.requestLayout();
                }
            }
        }
    }
}
