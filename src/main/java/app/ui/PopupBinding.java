/*
 * Handles a pick in the player's popup list: it dismisses the popup, then loads season episodes
 * for the chosen entry's title.
 */
package app.ui;

import android.widget.PopupWindow;

import app.home.PopupAdapter;
import app.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public final class PopupBinding implements PopupAdapter.PopupClickListener {
        public final VideoPlayerFragment owner;
        /**
         * Raw list; the element at a clicked position must be a PageInfo.Item, or the cast throws.
         */
        public final List items;
        public final PopupWindow popup;
        public PopupBinding(VideoPlayerFragment vpf, ArrayList arrayList, PopupWindow popupWindow) {
            owner = vpf;
            items = arrayList;
            popup = popupWindow;
        }

        @Override
        public void onItemClick(int position) {
            popup.dismiss();
            owner.loadSeasonEpisodes(((PageInfo.Item) items.get(position)).title);
        }
    }
