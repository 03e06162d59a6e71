/*
 * Reloads the cast detail fragment's items whenever the attached view is clicked.
 */
package app.ui;

import android.view.View;

public final class ViewClickRelay implements View.OnClickListener
{
    public final CastDetailFragment owner;

    public ViewClickRelay(CastDetailFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.loadCastItems();
    }
}
