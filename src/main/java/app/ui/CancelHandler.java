/*
 * Sets the home fragment's needsReload flag whenever an HTTP request task reports that it was
 * cancelled.
 */
package app.ui;

import app.dialog.HttpRequestTask;

public final class CancelHandler implements HttpRequestTask.CancelListener {
    public final HomeFragment fragment;

    public CancelHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onCancel() {
        this.fragment.needsReload = true;
    }
}
