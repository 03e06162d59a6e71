/*
 * Item listener for ContentAdapter rows in a ProgramDetailFragment: a row click opens the clicked
 * content item through UiHelper.openMedia with the activity's requestedFragment, and cancel clicks
 * do nothing.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ContentAdapter;
import app.model.ContentItem;

import app.dialog.UiHelper;

public final class ProgramItemClickListener implements ContentAdapter.ItemClickListener {
    public final ProgramDetailFragment owner;

    public ProgramItemClickListener(ProgramDetailFragment programDetailFragment) {
        this.owner = programDetailFragment;
    }

    @Override
    public final void onCancelClick(ContentAdapter.MediaHolder mediaHolder, int position, ContentItem contentItem) {
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem contentItem) {
        ProgramDetailFragment programDetailFragment = this.owner;
        // The holder and position are not needed; only the content item decides what opens.
        UiHelper.openMedia(programDetailFragment.activity, contentItem, programDetailFragment.activity.requestedFragment);
    }
}
