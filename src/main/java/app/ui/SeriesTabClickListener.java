/*
 * Switches the search screen to its series tab, selects only that tab, and shows the results
 * stored under the localized series label.
 */
package app.ui;

import android.view.View;

import app.model.ContentItem;

import com.wwwurduflixcom.R;

import java.util.HashMap;
import java.util.List;

public final class SeriesTabClickListener implements View.OnClickListener
{
    public final SearchFragment fragment;

    public SeriesTabClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        fragment.seriesTab.setSelected(true);
        fragment.programTab.setSelected(false);
        fragment.videoTab.setSelected(false);
        fragment.programLabel = fragment.activity.getString(R.string.str_series);

        // When results exist, backupResults is replaced by a one-entry map from the series label
        // to its list, which may be null. Without results, the previous backupResults is shown.
        if(fragment.searchResults != null && fragment.searchResults.size()>0)
        {
            List<ContentItem> seriesItems   = fragment.searchResults.get(fragment.programLabel);
            fragment.backupResults = new HashMap<>();
            fragment.backupResults.put(fragment.programLabel, seriesItems);
        }

        fragment.showResults(fragment.backupResults, false);
    }
}
