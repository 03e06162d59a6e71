/*
 * Click listener that closes the search screen by finishing the whole activity the search fragment
 * holds.
 */
package app.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public CloseClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.finish();
    }
}
