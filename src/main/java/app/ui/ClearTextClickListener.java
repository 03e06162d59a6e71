/*
 * Click listener that empties the search fragment's input box and leaves the rest of the
 * fragment's state as it was.
 */
package app.ui;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public ClearTextClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.searchInput.setText("");
    }
}
