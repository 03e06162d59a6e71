/*
 * Popup listener for the schedule date picker that shows the tapped entry as the date text and
 * displays that date's group of items.
 */
package app.ui;

import app.home.PopupAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleDateSelectionListener implements PopupAdapter.PopupClickListener {
    public final ScheduleFragment owner;
    public final List items;

    public ScheduleDateSelectionListener(ScheduleFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemClick(int position) {
        // A null entry leaves the date and the list unchanged, but the popup is dismissed in every
        // case.
        String text = (String) items.get(position);
        if (text != null) {
            owner.dateText.setText(text);
            ScheduleFragment.showItems(owner, owner.groupedItems.get(text));
        }
        owner.dateWindow.dismiss();
    }
}
