/*
 * Handles taps on items in the cast detail content list by opening the tapped item through
 * UiHelper.openMedia. The cancel callback does nothing.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.UiHelper;
import app.home.ContentAdapter;
import app.model.ContentItem;

public final class ContentItemClickListener implements ContentAdapter.ItemClickListener
{
    public final CastDetailFragment fragment;

    public ContentItemClickListener(CastDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancelClick(ContentAdapter.MediaHolder h, int pos, ContentItem i)
    {
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder h, int pos, ContentItem item)
    {
        // Passes the host activity and its requestedFragment value along with the tapped item.
        UiHelper.openMedia(fragment.activity, item, fragment.activity.requestedFragment);
    }
}
