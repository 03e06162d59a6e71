/*
 * Shows schedule entries as rows with a start time and title, and passes the tapped item to the
 * SelectionListener. Episodes show their titleAr field and audio items their title.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wwwurduflixcom.R;

import app.model.AudioItem;
import app.model.ContentItem;
import app.model.EpisodeItem;

import java.util.List;

public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {

    public interface SelectionListener {
        void onItemSelected(ContentItem item);
    }

    public final Context context;
    public final List<ContentItem> items;
    public final SelectionListener listener;

    public ScheduleAdapter(Context context, List<ContentItem> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleHolder(LayoutInflater.from(context).inflate(R.layout.row_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ScheduleHolder holder, int position) {
        final ContentItem item = items.get(position);
        // Items that are neither episodes nor audio get no text set, so a recycled row keeps the
        // previous entry's time and title.
        if (item instanceof EpisodeItem) {
            holder.timeText.setText(((EpisodeItem) item).startTime);
            holder.titleText.setText(((EpisodeItem) item).titleAr);
        } else if (item instanceof AudioItem) {
            holder.timeText.setText(((AudioItem) item).startTime);
            holder.titleText.setText(((AudioItem) item).title);
        }
        // The listener gets the item captured at bind time, not one looked up by position at click
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            }
        });
    }

    public static final class ScheduleHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final TextView titleText;

        public ScheduleHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.text_schedule_time);
            titleText = view.findViewById(R.id.text_schedule_title);
        }
    }
}
