/*
 * Serves the home screen's fragments and their tab titles to a ViewPager, in the order added.
 * setPrimaryItem also passes the selected page's view to a HeaderPagerLayout container and
 * requests a new layout. currentPosition records which page was last passed so repeated calls for
 * the same page do nothing.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.widget.HeaderPagerLayout;

/**
 * fragments and titles are parallel lists: getPageTitle reads titles at an index counted from fragments, so
 * every fragment needs a title at the same position.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {

    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();
    /**
     * -1 means no page has been handed over yet, so the first call for any position goes through.
     */
    public int currentPosition = -1;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adding both lists here keeps them at equal length. Adding to the public lists directly can
     * misalign titles with their fragments.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        // currentPosition only moves once a fragment view exists. A page whose view is not yet
        // created is therefore retried on the next call rather than skipped.
        if (i != currentPosition && viewGroup instanceof HeaderPagerLayout) {
            HeaderPagerLayout collapsingContainer = (HeaderPagerLayout) viewGroup;
            Fragment fragment = (Fragment) obj;
            if (fragment != null) {
                View pageView = fragment.getView();
                if (pageView != null) {
                    currentPosition = i;
                    // hand the selected page's view to the layout and re-measure
                    collapsingContainer.currentView = pageView;
                    pageView.getHeight();
                    collapsingContainer.requestLayout();
                }
            }
        }
    }
}
