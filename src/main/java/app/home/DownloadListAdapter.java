/*
 * Shows download rows in a RecyclerView, each drawn from a DownloadItem's labels, thumbnail,
 * duration, status, byte counts and speed. getItemViewType returns 2 for every position, so every
 * row uses DownloadViewHolder. The full bind resets the progress views, draws the status, then
 * fills the labels and click handler. The payload bind reads a Bundle and redraws the status or
 * speed depending on which keys it holds. An empty payload list sends it back to the full bind.
 * Both binds read the show language from MyApplication's helper to choose between the default
 * labels and the En labels.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import app.model.ContentItem;
import app.model.DownloadItem;
import app.ui.DownloadClickHandler;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.DownloadIntentService;
import com.wwwurduflixcom.R;

import java.util.List;

/**
 * Binds download rows from DownloadItem status, byte counts and speed; the payload bind can refresh a row from a
 * Bundle payload without a full bind.
 */
public final class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Stored by reference and read live by every bind and by getItemCount; the constructor takes a
     * raw List and does not copy it.
     */
    public List<ContentItem> items;
    /**
     * Declared as DownloadActionListener but assigned from a DownloadClickHandler. The click
     * handlers cast it back to DownloadClickHandler, which holds for any value set through the
     * constructor.
     */
    public DownloadActionListener listener;
    /**
     * Created once from the context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    public DownloadListAdapter(MainActivity context, List items, DownloadClickHandler listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        ContentItem item = items.get(position);
        // This always returns 2, so onCreateViewHolder inflates the download layout for every row, and
        // ProgressViewHolder is built only for other view types.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always true in practice, because getItemViewType returns 2 for every row.
        if (viewType == 2) {
            View v = inflater.inflate(R.layout.cardview_download_list, parent, false);
            return new DownloadViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.cardview_progressbar, parent, false);
            return new ProgressViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            DownloadViewHolder dHolder = (DownloadViewHolder) holder;
            final ContentItem item = items.get(position);

            // Rows whose item is not a DownloadItem are left exactly as the recycled holder last
            // showed them.
            if (item instanceof DownloadItem) {
                DownloadItem downloadItem = (DownloadItem) item;
                String duration = downloadItem.mediaDuration;
                String episodeNumber = downloadItem.mediaName;
                String seasonName = downloadItem.mediaSeasonName;
                String episodeName = downloadItem.mediaEpisodeName;
                String imageURL = downloadItem.mediaImageUrl;
                long totalBytes = downloadItem.totalByte;
                long downloadedBytes = downloadItem.downloadedByte;

                // When the show language is EN, the En fields replace all three labels, even if they
                // are null or empty.
                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                    episodeNumber = downloadItem.mediaNameEn;
                    seasonName = downloadItem.mediaSeasonNameEn;
                    episodeName = downloadItem.mediaEpisodeNameEn;
                }

                // The same holder can be bound more than once (the payload bind calls the full bind), so every bind starts
                // with the progress views hidden and the switch re-shows only what the status
                // needs. INVISIBLE keeps the speed label's space in the layout.
                dHolder.downloadProgressFrame.setVisibility(View.GONE);
                dHolder.downloadCompleteIcon.setVisibility(View.GONE);
                dHolder.progressBar.setVisibility(View.GONE);
                dHolder.downloadSpeed.setVisibility(View.INVISIBLE);

                // A status outside 0 to 4 matches no case. The row then keeps the status text from
                // its previous bind, with the progress views still hidden by the reset above.
                int downloadStatus = downloadItem.downloadStatus;
                switch (downloadStatus) {
                    case 0: // queued
                        dHolder.downloadStatus.setText(R.string.str_in_queue);
                        break;

                    case 1: // downloading
                        try {
                            // The bytes are multiplied by 100 before dividing so that whole-number
                            // precision survives. For example, 512 of 2048 gives 51200 / 2048 =
                            // 25, and 1 of 3 gives 100 / 3 = 33. A totalBytes of 0 throws
                            // ArithmeticException from the long division.
                            int progress = (int) ((downloadedBytes * 100) / totalBytes);
                            dHolder.progressBar.setMax(100);
                            dHolder.progressBar.setProgress(progress);
                            dHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                            dHolder.progressBar.setVisibility(View.VISIBLE);
                            dHolder.downloadSpeed.setVisibility(View.VISIBLE);
                            // The percent is appended directly to the string resource, e.g. the
                            // downloading label followed by "25%".
                            dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading) + progress + "%");
                            dHolder.downloadSpeed.setText(DownloadIntentService.formatBytes(downloadItem.downloadSpeed, true));
                        } catch (Exception e) {
                            dHolder.progressBar.setVisibility(View.GONE);
                            dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading));
                        }
                        break;

                    case 2: // paused
                        dHolder.downloadStatus.setText(R.string.str_paused);
                        break;

                    case 3: // completed
                        dHolder.downloadStatus.setText(R.string.str_completed);
                        dHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                        dHolder.downloadCompleteIcon.setVisibility(View.VISIBLE);
                        break;

                    case 4: // failed
                        dHolder.downloadStatus.setText(R.string.str_failed);
                        break;
                }


                // A digits-only duration is read as whole seconds: "90" becomes 90000 ms before
                // formatting. Any value with other characters, such as "1:30", is shown unchanged.
                if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                    long milliseconds = Long.parseLong(duration) * 1000;
                    duration = AppUtils.formatDuration(milliseconds, false);
                }

                // relative paths get the CDN prefix, plain http is upgraded to https
                if (imageURL != null && !imageURL.contains("http")) {
                    imageURL = "https://admango.cdn.mangomolo.com/analytics/" + imageURL;
                }
                if (imageURL != null && !imageURL.contains("https") && imageURL.contains("http")) {
                    imageURL = imageURL.replaceFirst("^http:", "https:");
                }
                com.bumptech.glide.Glide.with(context).load(imageURL)
                        .apply(AppUtils.createLoadingDialog())
                        .into(dHolder.thumbnail);

                // Empty or null hides the label, which matters under EN when mediaNameEn is unset.
                if (!TextUtils.isEmpty(episodeNumber)) {
                    dHolder.episodeNumber.setVisibility(View.VISIBLE);
                    dHolder.episodeNumber.setText(episodeNumber);
                } else {
                    dHolder.episodeNumber.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(seasonName)) {
                    dHolder.seasonName.setVisibility(View.GONE);
                    dHolder.seasonName.setText(seasonName.trim());
                } else {
                    dHolder.seasonName.setVisibility(View.GONE);
                }

                dHolder.durationView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(episodeName)) {
                    dHolder.episodeName.setVisibility(View.GONE);
                    dHolder.episodeName.setText(episodeName);
                } else {
                    dHolder.episodeName.setVisibility(View.GONE);
                }

                // The whole duration row is hidden when no duration text is left.
                if (!TextUtils.isEmpty(duration)) {
                    dHolder.durationLayout.setVisibility(View.VISIBLE);
                    dHolder.duration.setText(duration);
                } else {
                    dHolder.durationLayout.setVisibility(View.GONE);
                }

                // The click listener is reattached on each bind, so the handler always gets the
                // item bound at the latest bind.
                dHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            ((DownloadClickHandler) listener).onItemClick(item);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof DownloadViewHolder) {
            DownloadViewHolder dHolder = (DownloadViewHolder) holder;

            // Empty payloads mean a full rebind.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // Like the full bind, an item that is not a DownloadItem leaves the row untouched.
                final ContentItem item = items.get(position);

                if (item instanceof DownloadItem) {
                    DownloadItem downloadItem = (DownloadItem) item;
                    String duration = downloadItem.mediaDuration;
                    String episodeNumber = downloadItem.mediaName;
                    String seasonName = downloadItem.mediaSeasonName;
                    String episodeName = downloadItem.mediaEpisodeName;
                    String imageURL = downloadItem.mediaImageUrl;

                    if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("EN")) {
                        episodeNumber = downloadItem.mediaNameEn;
                        seasonName = downloadItem.mediaSeasonNameEn;
                        episodeName = downloadItem.mediaEpisodeNameEn;
                    }

                    long totalBytes = downloadItem.totalByte;
                    long downloadedBytes = downloadItem.downloadedByte;

                    // Only the first payload is used; any later ones in the list are ignored. A
                    // payload that is not a Bundle makes this cast throw ClassCastException.
                    Bundle b = (Bundle) payloads.get(0);

                    // This reset runs once, before the keys are handled.
                    dHolder.downloadProgressFrame.setVisibility(View.GONE);
                    dHolder.downloadCompleteIcon.setVisibility(View.GONE);
                    dHolder.progressBar.setVisibility(View.GONE);
                    dHolder.downloadSpeed.setVisibility(View.INVISIBLE);

                    // Everything after the two key checks runs once per key. A Bundle holding both
                    // keys therefore reloads the thumbnail and resets the labels and click handler
                    // twice. A Bundle holding neither key leaves the status text as it was, with
                    // the progress views hidden.
                    for (String key : b.keySet()) {
                        if (key.equals("download_status")) {
                            // Uses the same status rendering as the full bind.
                            switch (downloadItem.downloadStatus) {
                                case 0: // queued
                                    dHolder.downloadStatus.setText(R.string.str_in_queue);
                                    break;

                                case 1: // downloading
                                    try {
                                        int progress = (int) ((downloadedBytes * 100) / totalBytes);
                                        dHolder.progressBar.setMax(100);
                                        dHolder.progressBar.setProgress(progress);
                                        dHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                                        dHolder.progressBar.setVisibility(View.VISIBLE);
                                        dHolder.downloadSpeed.setVisibility(View.VISIBLE);
                                        dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading) + progress + "%");
                                        dHolder.downloadSpeed.setText(DownloadIntentService.formatBytes(downloadItem.downloadSpeed, true));
                                    } catch (Exception e) {
                                        dHolder.progressBar.setVisibility(View.GONE);
                                        dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading));
                                    }
                                    break;

                                case 2: // paused
                                    dHolder.downloadStatus.setText(R.string.str_paused);
                                    break;

                                case 3: // completed
                                    dHolder.downloadStatus.setText(R.string.str_completed);
                                    dHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                                    dHolder.downloadCompleteIcon.setVisibility(View.VISIBLE);
                                    break;

                                case 4: // failed
                                    dHolder.downloadStatus.setText(R.string.str_failed);
                                    break;
                            }
                        }

                        // The speed key redraws the bar only while the status is 1 (downloading).
                        // For any other status this key leaves the hidden state from the reset.
                        // When both keys are present with status 1, either order draws the same
                        // result.
                        if (key.equals("download_speed")) {
                            if (downloadItem.downloadStatus == 1) {
                                try {
                                    int progress = (int) ((downloadedBytes * 100) / totalBytes);
                                    dHolder.progressBar.setMax(100);
                                    dHolder.progressBar.setProgress(progress);
                                    dHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                                    dHolder.progressBar.setVisibility(View.VISIBLE);
                                    dHolder.downloadSpeed.setVisibility(View.VISIBLE);
                                    dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading) + progress + "%");
                                    dHolder.downloadSpeed.setText(DownloadIntentService.formatBytes(downloadItem.downloadSpeed, true));
                                } catch (Exception e) {
                                    dHolder.progressBar.setVisibility(View.GONE);
                                    dHolder.downloadStatus.setText(context.getString(R.string.str_download_downloading));
                                }
                            }
                        }

                        // duration is reassigned on the first pass of the loop, so later passes
                        // reformat it only if the formatted text is still digits only.
                        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                            long milliseconds = Long.parseLong(duration) * 1000;
                            duration = AppUtils.formatDuration(milliseconds, false);
                        }

                        // relative paths get the CDN prefix, plain http is upgraded to https
                        if (imageURL != null && !imageURL.contains("http")) {
                            imageURL = "https://admango.cdn.mangomolo.com/analytics/" + imageURL;
                        }
                        if (imageURL != null && !imageURL.contains("https") && imageURL.contains("http")) {
                            imageURL = imageURL.replaceFirst("^http:", "https:");
                        }

                        com.bumptech.glide.Glide.with(context).load(imageURL)
                                .apply(AppUtils.createLoadingDialog())
                                .into(dHolder.thumbnail);

                        // Same label rules as the full bind, so a partial refresh leaves
                        // visibility the same as a full one.
                        if (!TextUtils.isEmpty(episodeNumber)) {
                            dHolder.episodeNumber.setVisibility(View.VISIBLE);
                            dHolder.episodeNumber.setText(episodeNumber);
                        } else {
                            dHolder.episodeNumber.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(seasonName)) {
                            dHolder.seasonName.setVisibility(View.GONE);
                            dHolder.seasonName.setText(seasonName.trim());
                        } else {
                            dHolder.seasonName.setVisibility(View.GONE);
                        }

                        dHolder.durationView.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(episodeName)) {
                            dHolder.episodeName.setVisibility(View.GONE);
                            dHolder.episodeName.setText(episodeName);
                        } else {
                            dHolder.episodeName.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(duration)) {
                            dHolder.durationLayout.setVisibility(View.VISIBLE);
                            dHolder.duration.setText(duration);
                        } else {
                            dHolder.durationLayout.setVisibility(View.GONE);
                        }

                        dHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (listener != null) {
                                    ((DownloadClickHandler) listener).onItemClick(item);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The id is the position itself, so it follows the row's place in the list, not the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it has to change together with the
        // matching notify call.
        return this.items.size();
    }

    /**
     * Looks up every row view once when the holder is created, so binds only set text, images and
     * visibility.
     */
    public final class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView episodeNumber;
        public final TextView episodeName;
        public final TextView duration;
        public final TextView seasonName;
        public final LinearLayout durationLayout;
        public final ProgressBar progressBar;
        public final View durationView;
        public final TextView downloadStatus;
        public final ViewGroup downloadProgressFrame;
        public final ImageView downloadCompleteIcon;
        public final TextView downloadSpeed;

        public DownloadViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.sub_image1);
            episodeNumber = (TextView) view.findViewById(R.id.media_episode_number);
            episodeName = (TextView) view.findViewById(R.id.media_episode_name);
            duration = (TextView) view.findViewById(R.id.media_duration);
            seasonName = (TextView) view.findViewById(R.id.media_season_name);
            durationLayout = (LinearLayout) view.findViewById(R.id.ll_duration);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar_card);
            durationView = view.findViewById(R.id.view_duration);
            downloadStatus = (TextView) view.findViewById(R.id.media_download_status);
            downloadProgressFrame = (ViewGroup) view.findViewById(R.id.frame_download_progress);
            downloadCompleteIcon = (ImageView) view.findViewById(R.id.image_download_complete);
            downloadSpeed = (TextView) view.findViewById(R.id.media_download_speed);

            // The speed alignment is fixed once per holder from the show language; a later change in its
            // result does not realign existing holders.
            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a")) {
                // END and START follow the layout direction, so the speed sits at the trailing or
                // leading edge.
                downloadSpeed.setGravity(Gravity.END);
            } else {
                downloadSpeed.setGravity(Gravity.START);
            }
        }
    }

    /**
     * Holds no views and is created only when onCreateViewHolder gets a view type other than 2.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view is kept only as the holder's itemView; binds skip this holder because they
         * check for DownloadViewHolder.
         */
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Declares no methods; clicks reach the listener through the DownloadClickHandler cast.
     */
    public interface DownloadActionListener {
    }
}
