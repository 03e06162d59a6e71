package app.ui;

import app.content.AppUtils;
import app.home.PopupAdapter;
import app.model.CategoryItem;

import java.util.List;

public final class OptionSelectListener implements PopupAdapter.PopupClickListener {
    public final SearchFragment owner;
    public final List items;

    @Override
    public void onItemClick(int position) {
        CategoryItem item = (CategoryItem) items.get(position);
        if (item != null) {
            int logLevel = AppUtils.NONE;
            owner.categoryText.setText(item.name);
            SearchFragment fragment = owner;
            SearchFragment.fetchSearchResults(fragment, 1, item.id, fragment.searchTerm);
        }
        owner.popupWindow.dismiss();
    }

    public OptionSelectListener(SearchFragment fragment) {
        owner = fragment;
        items = null;
    }
}
