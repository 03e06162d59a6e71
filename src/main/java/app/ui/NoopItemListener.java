/*
 * Popup click listener whose onItemClick ignores every position it receives.
 */
package app.ui;

import app.home.PopupAdapter;

public final class NoopItemListener implements PopupAdapter.PopupClickListener {

    @Override
    public void onItemClick(int pos) {
    }

}
