/*
 * Shows content items as a grid of channel thumbnails loaded with Glide. The row whose channel id
 * matches selectedChannelName, ignoring case, is marked selected. A tap on the image reports the
 * bound position and item to the ChannelListener.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wwwurduflixcom.R;

import java.util.List;

import app.content.AppUtils;
import app.model.Channel;
import app.model.ContentItem;

public final class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    public final Context context;
    public final List<ContentItem> items;
    public final ChannelListener listener;
    /**
     * Compared against channel ids, not names. A null value marks no row as selected.
     */
    public String selectedChannelName;

    public ChannelAdapter(Context context, List<ContentItem> items, ChannelListener listener) {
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
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_channel_list, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final ContentItem item = items.get(position);
        // The position is captured at bind time, so a click reports the position the row had when
        // it was bound, even if rows move later.
        final int index = position;
        // Non-Channel items get no image or selection update, so a recycled holder keeps whatever
        // the previous row showed, but it still gets a click handler.
        if (item instanceof Channel) {
            Channel channel = (Channel) item;
            String thumbnailUrl = channel.thumbnail;
            if (thumbnailUrl != null && !thumbnailUrl.contains("http")) {
                // Relative thumbnail paths get a fixed image-base prefix. For example, "logo.png"
                // becomes base + "logo.png", while any value containing "http" is used as is.
                thumbnailUrl = "https://images.cdn.mediaplatform.example/analytics/" + thumbnailUrl;
            }
            Glide.with(context).load(thumbnailUrl).apply(AppUtils.createLoadingDialog()).into(holder.channelImage);
            holder.itemView.setSelected(channel.id != null && channel.id.equalsIgnoreCase(selectedChannelName));
        }
        // The click handler is on the image, not the whole row.
        holder.channelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChannelSelected(index, item);
                }
            }
        });
    }

    public static final class ChannelHolder extends RecyclerView.ViewHolder {
        public final ImageView channelImage;

        public ChannelHolder(View view) {
            super(view);
            channelImage = view.findViewById(R.id.sub_image1);
        }
    }

    public interface ChannelListener {
        void onChannelSelected(int position, ContentItem item);
    }
}
