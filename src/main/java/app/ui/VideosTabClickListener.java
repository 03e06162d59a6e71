/*
 * Switches the search screen to its videos tab. It marks only that tab selected and sets
 * programLabel to the videos string. It then narrows backupResults to a new map holding just the
 * videos list and redraws through showResults.
 */
package app.ui;

import android.view.View;

import com.wwwurduflixcom.R;

import java.util.HashMap;
import java.util.List;

public final class VideosTabClickListener implements View.OnClickListener {
    public final SearchFragment fragment;

    public VideosTabClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.videoTab.setSelected(true);
        this.fragment.programTab.setSelected(false);
        this.fragment.seriesTab.setSelected(false);
        this.fragment.programLabel = this.fragment.activity.getString(R.string.str_videos);
        // With no search results, backupResults is left as it was and shown again. If the label is
        // missing from the results, a null list is stored under it.
        if (this.fragment.searchResults != null && this.fragment.searchResults.size() > 0) {
            List list = (List) this.fragment.searchResults.get(this.fragment.programLabel);
            this.fragment.backupResults = new HashMap();
            this.fragment.backupResults.put(this.fragment.programLabel, list);
        }
        this.fragment.showResults(this.fragment.backupResults, false);
    }
}
