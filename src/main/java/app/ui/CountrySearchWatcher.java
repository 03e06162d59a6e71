/*
 * Starts a new CountrySearchTask for the account screen every time the text changes, and stores it
 * in the fragment's shared task field.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

public final class CountrySearchWatcher implements TextWatcher
{
    public CountrySearchWatcher(AccountFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int j, int k)
    {
        String s = charSequence.toString();

        // A search still running from an earlier keystroke is cancelled before the search for the
        // current text starts. The new task then takes its place in the field.
        if (fragment.task != null && fragment.task.getStatus() == AsyncTask.Status.RUNNING)
        {
            fragment.task.cancel(true);
        }
        fragment.task = new CountrySearchTask(fragment, s).execute();
    }

    public final AccountFragment fragment;
}
