/*
 * Handles item clicks in the video player's content list: a PageInfo.Detail switches playback to
 * the video id in its text, any other item type is ignored, and cancel clicks do nothing.
 */
package app.ui;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ContentAdapter;
import app.model.ContentItem;
import app.model.PageInfo;

public final class ItemSelectionListener implements ContentAdapter.ItemClickListener {
        public final VideoPlayerFragment owner;
        public ItemSelectionListener(VideoPlayerFragment vp){owner=vp;}

        public void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item) {
            if (item instanceof PageInfo.Detail) {
                PopupWindow popupWindow = owner.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Stops progress updates and reports completion for the current video before
                // videoId is replaced.
                owner.handler.removeCallbacks(owner.progressUpdater);
                owner.sendCompletionStats();
                owner.videoId = ((PageInfo.Detail) item).text;
                owner.loadVideo(owner.videoId);
            }
        }

        public void onCancelClick(ContentAdapter.MediaHolder mediaHolder, int i, ContentItem item) {
        }
    }
