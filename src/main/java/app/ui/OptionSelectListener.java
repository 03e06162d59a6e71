/*
 * Applies a category chosen in the search popup. It shows the category name, calls
 * SearchFragment.search with 1, the category id and the current search text, and closes the popup.
 */
package app.ui;

import app.home.PopupAdapter;
import app.model.CategoryItem;

import java.util.List;

public final class OptionSelectListener implements PopupAdapter.PopupClickListener {
    public final SearchFragment owner;
    public final List items;

    @Override
    public void onItemClick(int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        // A null entry skips the search, but the popup is still dismissed.
        if (item != null) {
            owner.categoryText.setText(item.name);
            SearchFragment fragment = owner;
            SearchFragment.search(fragment, 1, item.id, fragment.searchText);
        }
        owner.popupWindow.dismiss();
    }

    public OptionSelectListener(SearchFragment fragment, List items) {
        owner = fragment;
        this.items = items;
    }
}
