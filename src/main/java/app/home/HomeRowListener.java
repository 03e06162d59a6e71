/*
 * Forwards item taps and cancel taps from a grid row's inner adapter to the CategoryListener held
 * by the HomeCategoryAdapter, reading that listener at click time so one set after construction
 * still receives events.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;

public final class HomeRowListener implements ContentAdapter.ItemClickListener
{
    public final HomeCategoryAdapter adapter;

    /**
     * Cancel taps from the inner adapter become onMoreClick on the category listener, and are
     * dropped when no listener is set.
     */
    @Override
    public void onCancelClick(ContentAdapter.MediaHolder holder, int position, ContentItem item)
    {
        HomeCategoryAdapter.CategoryListener listener = adapter.listener;
        if (listener != null)
            listener.onMoreClick();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item)
    {
        HomeCategoryAdapter.CategoryListener listener = adapter.listener;
        if (listener != null)
            listener.onItemClick(item);
    }

    /**
     * Only the adapter is stored.
     */
    public HomeRowListener(HomeCategoryAdapter adapter, HomeCategoryAdapter.CategoryViewHolder holder, int position)
    {
        this.adapter = adapter;
    }
}
