/*
 * Passes clicks from a grid row's nested ContentAdapter to the HomeAdapter's callback. The
 * callback is cast to ContentAdapter.ItemClickListener, so it must implement that interface.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;

/*
Home item listener.
*/

public final class HomeItemListener implements
        ContentAdapter.ItemClickListener {

    public final HomeAdapter adapter;

    /**
     * Only the adapter is kept. Its listener field is read at click time, so replacing that field
     * takes effect without rebinding.
     */
    public HomeItemListener(HomeAdapter ind, final HomeAdapter.CategoryHolder categoryHolder,
                            final int position, final String type) {
        this.adapter = ind;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, final int position, ContentItem item) {

        // The nested card's own position is passed on, unlike the horizontal path in HomeAdapter,
        // which passes the row position.
        if (adapter.listener != null)
            ((ContentAdapter.ItemClickListener) adapter.listener).onItemClick
                    (holder, position, item);
    }

    @Override
    public final void onCancelClick(ContentAdapter.MediaHolder holder, final int position,
                                    ContentItem item) {
        // A null callback drops the click silently.
        if (adapter.listener != null)
            ((ContentAdapter.ItemClickListener) adapter.listener).onCancelClick
                    (holder, position, item);
    }
}
