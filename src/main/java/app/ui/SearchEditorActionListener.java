/*
 * Starts a search right away when the keyboard's search action is pressed. It removes any
 * searchRunnable still pending on the handler before posting it again, so the search runs once,
 * then clears focus from the input and hides the keyboard.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.content.AppUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchFragment host;

    public SearchEditorActionListener(SearchFragment searchFragment) {
        host = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide virtual keyboard
            host.handler.removeCallbacks(host.searchRunnable);
            host.handler.post(host.searchRunnable);
            host.searchInput.clearFocus();
            AppUtils.hideKeyboard(host.activity, host.searchInput);
            return true;
        }
        // Other actions return false and get the default handling.
        return false;
    }
}
