/*
 * Popup click handler for a ProgramDetailFragment: a chosen PageInfo.Item resets paging to 1,
 * reloads the show for that item's title and shows its trimmed publisher in seasonText.
 */
package app.ui;

import app.home.PopupAdapter;
import app.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public final class ItemSelectListener implements PopupAdapter.PopupClickListener {
    public final ProgramDetailFragment host;
    public final List items;
    public ItemSelectListener(ProgramDetailFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }
    @Override
    public void onItemClick(int position) {
        Object item = items.get(position);
        if (item instanceof PageInfo.Item) {
            PageInfo.Item p = (PageInfo.Item) item;
            host.page = 1;
            host.loadShow(host.showId, p.title);
            host.seasonText.setText(p.publisher.trim());
        }
        // Dismissed on every click, including entries that are not a PageInfo.Item.
        host.popupWindow.dismiss();
    }
}
