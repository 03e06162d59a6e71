/*
 * Feeds MediaTrack rows into a list where each row shows a label and a radio button, and keeps the
 * chosen row in selectedIndex. getView inflates or reuses a row, tags its radio with the row
 * position, and checks the radio only for the selected index. A click on a row reads that tag back
 * into selectedIndex and redraws the list, so at most one radio appears checked.
 */
package cast.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.MediaTrack;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

public final class TracksAdapter extends ArrayAdapter<MediaTrack> implements View.OnClickListener {
    public final Context context;

    /**
     * Position of the chosen track; any value outside 0 to count-1 leaves every radio unchecked.
     */
    public int selectedIndex;

    public TracksAdapter(FragmentActivity activity, ArrayList<MediaTrack> tracks, int initialIndex) {
        // A null track list is replaced by an empty one, so the adapter always has a backing list.
        super(activity, R.layout.cast_tracks_chooser_dialog_row_layout, tracks == null ? new ArrayList<>() : tracks);
        this.context = activity;
        this.selectedIndex = initialIndex;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        RowViewHolder rowViewHolder;
        if (view == null) {
            Object systemService = this.context.getSystemService("layout_inflater");
            Preconditions.checkNotNull(systemService);
            rowView = ((LayoutInflater) systemService).inflate(R.layout.cast_tracks_chooser_dialog_row_layout, viewGroup, false);
            rowViewHolder = new RowViewHolder((TextView) rowView.findViewById(R.id.text), (RadioButton) rowView.findViewById(R.id.radio));
            // Storing the holder as the row's tag lets both a recycled row and onClick reach its
            // views.
            rowView.setTag(rowViewHolder);
        } else {
            Object tag = view.getTag();
            Preconditions.checkNotNull(tag);
            rowViewHolder = (RowViewHolder) tag;
            rowView = view;
        }
        // The radio carries its current row position, so onClick can tell which row was chosen
        // even after the view has been reused for another position.
        rowViewHolder.radio.setTag(Integer.valueOf(position));
        rowViewHolder.radio.setChecked(this.selectedIndex == position);
        rowView.setOnClickListener(this);
        MediaTrack item = getItem(position);
        Preconditions.checkNotNull(item);
        String label = item.getName();
        // If the track has no name, the label falls back in order: subtype 2 gets the
        // closed-captions string, then the display name of the track's language, then a numbered
        // default name. For example, an unnamed track at position 0 with no language shows the
        // default name with 1.
        Locale locale = TextUtils.isEmpty(item.getLanguage()) ? null : Locale.forLanguageTag(item.getLanguage());
        if (TextUtils.isEmpty(label)) {
            if (item.getSubtype() == 2) {
                label = this.context.getString(R.string.cast_tracks_chooser_dialog_closed_captions);
            } else if (locale != null) {
                label = locale.getDisplayLanguage();
                // A language tag whose display name comes out empty still ends with the numbered
                // default.
                if (TextUtils.isEmpty(label)) {
                    label = this.context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, new Object[]{Integer.valueOf(position + 1)});
                }
            } else {
                label = this.context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, new Object[]{Integer.valueOf(position + 1)});
            }
        }
        rowViewHolder.text.setText(label);
        return rowView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object tag = view.getTag();
        Preconditions.checkNotNull(tag);
        Object radioTag = ((RowViewHolder) tag).radio.getTag();
        Preconditions.checkNotNull(radioTag);
        this.selectedIndex = (Integer) radioTag;
        // Redraws every visible row so the radio that was checked before is cleared.
        notifyDataSetChanged();
    }
}
