/*
 * Shows a list of TrackInfo entries as text rows in a RecyclerView and reports the position of a
 * tapped row to the TrackSelectCallback. Each row is inflated from cardview_popup_layout and bound
 * with the entry's name and selected flag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wwwurduflixcom.R;

import java.util.List;

import listener.TrackSelectCallback;
import model.TrackInfo;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.TrackHolder> {
    public final Context context;
    public final List<TrackInfo> trackInfoList;
    public final TrackSelectCallback callback;

    public TrackAdapter(Context context, List<TrackInfo> trackInfoList, TrackSelectCallback callback) {
        this.context = context;
        this.trackInfoList = trackInfoList;
        this.callback = callback;
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(context).inflate(R.layout.cardview_popup_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, int position) {
        TrackInfo trackInfo = trackInfoList.get(position);
        holder.nameText.setText(trackInfo.name);
        // The highlight follows the selected flag as it was at bind time, so a changed flag shows
        // only after the row is bound again.
        holder.nameText.setSelected(trackInfo.selected);
        // The position is read when the click happens, not at bind time, so it stays correct after
        // rows move. It is RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
        holder.itemView.setOnClickListener(view -> callback.onTrackSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return trackInfoList.size();
    }

    public static class TrackHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public TrackHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_popup_item);
        }
    }
}
