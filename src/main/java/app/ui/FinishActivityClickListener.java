/*
 * Closes the verification screen's host activity when the attached view is clicked.
 */
package app.ui;

import android.view.View;

public final class FinishActivityClickListener implements View.OnClickListener
{
    public final VerificationFragment fragment;

    public FinishActivityClickListener(VerificationFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        fragment.activity.finish();
    }
}
