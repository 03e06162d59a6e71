/*
 * Triggers infinite scroll for the category list: on every scroll change it measures how far the
 * last child's bottom lies below the visible area, and fetches the next page when that gap is
 * small.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;


public final class ScrollEndListener implements ViewTreeObserver.OnScrollChangedListener {
        public final CategoryFragment owner;
        public ScrollEndListener(CategoryFragment f){owner=f;}
        public void onScrollChanged() {
            ViewGroup vg = this.owner.mainRecycler;
            View child = vg.getChildAt(vg.getChildCount() - 1);
            if (child != null){
                String bottomText = String.valueOf(child.getBottom());
                String heightText = String.valueOf(this.owner.mainRecycler.getHeight());
                String scrollText = String.valueOf(this.owner.mainRecycler.getScrollY());
                CategoryFragment cf = this.owner;
                boolean  pagTotal = cf.hasMore;
                boolean isLoading = cf.loadingMore;
                // Only hasMore and loadingMore keep repeated scroll events from requesting page
                // after page.
                if ( this.owner.items != null && pagTotal && !isLoading ) {
                    int b = child.getBottom();
                    int h  =this.owner.mainRecycler.getHeight();
                    int s =this.owner.mainRecycler.getScrollY();
                    int sum = h + s;
                    // For example, bottom 1500, height 1000 and scrollY 450 give 50, which is
                    // under 100, so the next page loads.
                    int remain = b - sum;
                    String remainText = String.valueOf(remain);
                    // Load the next page when the last child is close to the visible bottom
                    if (remain < 100) {
                        CategoryFragment frag = this.owner;
                        // Pre-increment stores the new page number on the fragment before the
                        // fetch starts.
                        int pageCounter = ++frag.page;
                        frag.fetchPage(pageCounter, this.owner.genreFilter);
                    }
                }
            }
        }
    }
