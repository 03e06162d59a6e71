/*
 * Opens a schedule entry chosen in the schedule list. Episodes go straight to UiHelper.openMedia.
 * Audio items are first checked for country permission and then opened by starting MainActivity
 * with the media and season ids, req_frag 6, and the activity's requestedFragment as the data
 * type. Items of any other type are ignored.
 */
package app.ui;

import android.content.Intent;

import app.dialog.DialogFactory;
import app.dialog.UiHelper;
import app.home.ScheduleAdapter;
import app.model.AudioItem;
import app.model.ContentItem;
import app.model.EpisodeItem;
import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

public final class MediaSelectionListener implements ScheduleAdapter.SelectionListener {
    public final ScheduleFragment owner;

    public MediaSelectionListener(ScheduleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(ContentItem item) {
        if (item instanceof EpisodeItem) {
            UiHelper.openMedia(owner.activity, item, owner.activity.requestedFragment);
        } else if (item instanceof AudioItem) {
            if (UiHelper.isAllowedInCountry(item)) {
                AudioItem audio = (AudioItem) item;
                Intent intent = new Intent(owner.activity, MainActivity.class);
                intent.putExtra("media_id", audio.id);
                intent.putExtra("season_id", audio.seasonId);
                intent.putExtra("req_frag", 6);
                intent.putExtra("data_type", owner.activity.requestedFragment);
                owner.activity.startActivity(intent);
            } else {
                // Blocked audio shows a not-allowed dialog with the localized message instead of
                // opening anything.
                DialogFactory.showNotAllowedDialog(owner.activity, owner.activity.getString(R.string.str_no_allow_in_your_country));
            }
        }
    }
}
