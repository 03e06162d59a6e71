/*
 * Feeds a RecyclerView with mixed content rows, picking a layout and holder for each item from its
 * runtime class and, for plain episode items, from the hosting MainActivity's requestedFragment
 * and the user's VIP flag. Holders size their cards once, when they are created, from the
 * adapter's columnRatio, viewMode and the screen width. onBindViewHolder then fills text, badges,
 * progress bars and Glide images on every bind, resetting visibilities first because holders are
 * recycled across items. Image paths without a scheme get the CDN base prefixed, and plain http
 * links are moved to https. Row taps go back through ItemClickListener with the position captured
 * at bind time, favourite taps start an HttpRequestTask, and ad rows rebuild an AdManagerAdView on
 * each bind.
 */
package app.home;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.AdSize;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.content.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.model.AdItem;
import app.model.Actor;
import app.model.AudioItem;
import app.model.Category;
import app.model.CategoryItem;
import app.model.Channel;
import app.model.ClipItem;
import app.model.ContentItem;
import app.model.DownloadItem;
import app.model.PageInfo;
import app.model.Show;
import app.model.UserProfile;
import app.ui.VideoPlayerFragment;

import com.bumptech.glide.Glide;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.List;

/**
 * The holder classes are inner, not static, so their constructors read context, columnRatio and
 * viewMode straight from this adapter. Those fields must therefore hold their final values before
 * the RecyclerView creates its first holder. Several paths cast context to MainActivity without a
 * check, so the adapter must be built with a MainActivity.
 */
public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder. They are
     * only ever compared for equality, so their numeric order and the gaps between them do nothing
     * in this class.
     */
    public static final int SHOW_TYPE = 2;
    public static final int ACTOR_TYPE = 3;
    public static final int CHANNEL_TYPE = 4;
    public static final int CAT_THUMBNAIL_TYPE = 5;
    /**
     * DETAIL_TYPE is bound through MediaHolder with the player-page layout, while
     * PAST_PROGRAM_TYPE below is the type that uses DetailHolder.
     */
    public static final int DETAIL_TYPE = 6;
    public static final int EPISODE_GRID_TYPE = 9;
    public static final int PAST_PROGRAM_TYPE = 7;
    public static final int VERTICAL_TYPE = 8;
    public static final int DOWNLOAD_TYPE = 10;
    public static final int AD_TYPE = 11;

    /**
     * The caller's list itself; assignment does not copy it. After changing it the caller must
     * notify the adapter, because click listeners keep bind-time positions and the AdItem cast
     * during binding assumes rows still match the list.
     */
    public List<ContentItem> items;
    public LayoutInflater inflater;
    public ItemClickListener itemClickListener;
    public Context context;
    /**
     * Number of cards across the screen width, kept as a float so that fractional values divide
     * the width as well. It is read only in holder constructors, so changing it later affects only
     * holders created afterwards.
     */
    public float columnRatio;
    /**
     * Chooses the grid layouts for show, actor, category and vertical rows. For actor and vertical
     * rows it also decides whether the holder resizes the card at all.
     */
    public boolean isGrid;
    /**
     * Compared case-insensitively with "v". In that mode cards take the taller 557:397 shape, and
     * shows and categories prefer their alternate images. Any other value, the default "h"
     * included, gives the wide width/1.7 shape.
     */
    public String viewMode = "h";
    /**
     * The last item view bound as the current selection: the row matching the player's current
     * video id on fragment 7, or position 0 on fragment 6. This class only assigns it.
     */
    public View selectedView;
    /**
     * Section key checked during binding. "most_in_country" sends rank badges to topNumberIcon
     * instead of topIcon, and "resume_watching" turns on the audio progress bar. It is empty by
     * default, so neither applies.
     */
    public String sectionType = "";

    /**
     * Holder for the progress-bar row that onCreateViewHolder uses for any view type it does not
     * list. It has nothing to bind.
     */
    public final class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
        }
    }

    /**
     * Keeps only the channel image. Binding attaches the click listener to that image, not to the
     * whole row.
     */
    public final class ChannelHolder extends RecyclerView.ViewHolder {
        public final ImageView channelImage;

        public ChannelHolder(View view) {
            super(view);
            channelImage = view.findViewById(R.id.sub_image1);
            LinearLayout tagLayout = view.findViewById(R.id.ll_tag_layout);
        }
    }

    /**
     * Shared holder for shows, categories, channels, clips, episode details, actors and audio
     * items. Because one holder can be reused across these kinds, binding resets the play icon and
     * bottom layout before filling anything.
     */
    public final class MediaHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail, favouriteIcon, cancelIcon, exclusiveIcon, topIcon, topNumberIcon, playIcon;
        public final TextView titleText, dateText, episodeNumberText;
        public final ProgressBar progressBar;
        public final LinearLayout episodeLayout, bottomLayout, nameEpisodeLayout;

        /**
         * isTag decides whether the card is resized at all; when it is false, the sizes from the
         * inflated layout stay as they are. tileType then chooses which view gets the new size and
         * what shape it takes.
         */
        public MediaHolder(View view, boolean isTag, int tileType) {
            super(view);
            thumbnail = view.findViewById(R.id.sub_image1);
            titleText = view.findViewById(R.id.media_name);
            dateText = view.findViewById(R.id.media_date);
            episodeNumberText = view.findViewById(R.id.media_episode_number);
            // The card view is resized for DETAIL_TYPE and the default branch, while the actor,
            // past-program and vertical branches resize the thumbnail image itself.
            CardView cardView = view.findViewById(R.id.cardview_image);
            favouriteIcon = view.findViewById(R.id.image_favourite);
            cancelIcon = view.findViewById(R.id.image_cancel);
            exclusiveIcon = view.findViewById(R.id.image_exclusive);
            topIcon = view.findViewById(R.id.image_top_tag);
            ImageView eliteTag = view.findViewById(R.id.image_elite_tag);

            ImageView plusTag = view.findViewById(R.id.image_plus_tag);
            topNumberIcon = view.findViewById(R.id.image_top_number);
            progressBar = view.findViewById(R.id.progressBar_card);

            LinearLayout tagLayout = view.findViewById(R.id.ll_tag_layout);
            episodeLayout = view.findViewById(R.id.ll_episode_number);
            bottomLayout = view.findViewById(R.id.ll_bottom_detail);


            playIcon = view.findViewById(R.id.img_play);

            nameEpisodeLayout = view.findViewById(R.id.ll_name_episode_number);

            // Size the card so that columnRatio cards fit across the screen width.
            if (isTag) {
                // Square thumbnail. Example: a 1080 px screen, a 16 px side margin, an 8 px card
                // gap and ratio 3 give a gap total of 8*2=16, content 1080-16-32=1032, and width
                // and height 344.
                if (tileType == ACTOR_TYPE) {
                    float ratio = columnRatio;
                    int screenWidth = AppUtils.getScreenWidth(context);
                    int padding = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
                    // There is one gap between each pair of neighbouring cards, so ratio cards
                    // need ratio-1 gaps. With a fractional ratio the float product is truncated to
                    // whole pixels in the subtraction below.
                    float horizontalMargin = context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1);
                    int contentWidth = screenWidth - (int) horizontalMargin - padding * 2;
                    int normalCardWidth = (int) (contentWidth / ratio);
                    thumbnail.getLayoutParams().width = normalCardWidth;
                    thumbnail.getLayoutParams().height = normalCardWidth;
                } else if (tileType == PAST_PROGRAM_TYPE) {
                    float ratio = columnRatio;
                    int screenWidth = AppUtils.getScreenWidth(context);
                    int padding = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
                    float horizontalMargin = context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1);
                    int contentWidth = screenWidth - (int) horizontalMargin - padding * 2;
                    int normalCardWidth = (int) (contentWidth / ratio);
                    thumbnail.getLayoutParams().width = normalCardWidth;
                    // Height follows a 960:540 shape. Multiplying before dividing keeps integer
                    // precision: width 344 gives 185760/960 = 193.
                    int gridImageHeight = normalCardWidth * 540 / 960;
                    thumbnail.getLayoutParams().height = gridImageHeight;
                } else if (tileType == VERTICAL_TYPE) {
                    float ratio = columnRatio;
                    int screenWidth = AppUtils.getScreenWidth(context);
                    int padding = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
                    float horizontalMargin = context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1);
                    int contentWidth = screenWidth - (int) horizontalMargin - padding * 2;
                    int normalCardWidth = (int) (contentWidth / ratio);
                    thumbnail.getLayoutParams().width = normalCardWidth;
                    // Tall 510:714 thumbnail. Width 344 gives 344*714/510 = 481 after integer
                    // division.
                    int gridImageHeight = normalCardWidth * 714 / 510;
                    thumbnail.getLayoutParams().height = gridImageHeight;
                } else if (tileType == DETAIL_TYPE) {
                    float ratio = columnRatio;
                    int screenWidth = AppUtils.getScreenWidth(context);
                    // This layout subtracts a fixed 130 dp once, instead of two recycler margins,
                    // and uses the episode grid gap. Example: if 130 dp is 390 px, with a 10 px
                    // gap, ratio 4 and a 1080 px screen, content is 1080-30-390=660, width 165 and
                    // height (int)(165/1.7)=97.
                    int padding = AppUtils.dpToPx(130);
                    float horizontalMargin = context.getResources().getDimension(R.dimen.episode_grid_card_margin) * (ratio - 1);
                    int contentWidth = screenWidth - (int) horizontalMargin - padding;
                    int normalCardWidth = (int) (contentWidth / ratio);
                    cardView.getLayoutParams().width = normalCardWidth;
                    int normalCardHeight = (int) (normalCardWidth / 1.7);
                    cardView.getLayoutParams().height = normalCardHeight;
                } else {
                    float ratio = columnRatio;
                    int screenWidth = AppUtils.getScreenWidth(context);
                    int padding = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
                    float horizontalMargin = context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1);
                    int contentWidth = screenWidth - (int) horizontalMargin - padding * 2;
                    int normalCardWidth = (int) (contentWidth / ratio);
                    cardView.getLayoutParams().width = normalCardWidth;
                    int normalCardHeight;
                    // Example: width 344 gives 344*557/397 = 482 in "v" mode and (int)(344/1.7) =
                    // 202 otherwise.
                    if (viewMode.equalsIgnoreCase("v")) {
                        normalCardHeight = normalCardWidth * 557 / 397;
                    } else {
                        normalCardHeight = (int) (normalCardWidth / 1.7);
                    }
                    cardView.getLayoutParams().height = normalCardHeight;
                }
            }
            // The three labels go through UiHelper.underlineText whether or not the resize branch
            // ran.
            UiHelper.underlineText(titleText);
            UiHelper.underlineText(dateText);
            UiHelper.underlineText(episodeNumberText);
        }
    }

    /**
     * Square numbered tile for episode grids. Its size depends on requestedFragment as well as on
     * columnRatio, and both are read once, at creation.
     */
    public final class EpisodeGridHolder extends RecyclerView.ViewHolder {
        public final TextView episodeNumberText;
        public final ProgressBar progressBar;
        public final FrameLayout episodeFrame;

        public EpisodeGridHolder(View view) {
            super(view);
            episodeNumberText = view.findViewById(R.id.text_episode_number);
            progressBar = view.findViewById(R.id.progressBar_card);
            episodeFrame = view.findViewById(R.id.frame_episode_grid);

            // Fragment 6 takes its own text size. The unit is pixels because getDimension already
            // returns a pixel value.
            if (((MainActivity) context).requestedFragment == 6) {
                episodeNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.episode_grid_text_size_detail));
            }


            float ratio = columnRatio;
            int screenWidth = AppUtils.getScreenWidth(context);
            int padding = AppUtils.dpToPx(130);
            // Only this inset enters the width: 130 dp on fragment 7 and 20 dp elsewhere. Example:
            // 20 dp as 60 px, a 10 px gap, ratio 5 and a 1080 px screen give 1080-40-60=980, so
            // the tile is 196 px square.
            int dpValue = AppUtils.dpToPx(((MainActivity) context).requestedFragment == 7 ? 130 : 20);
            float horizontalMargin = context.getResources().getDimension(R.dimen.episode_grid_card_margin) * (ratio - 1);
            int contentWidth = screenWidth - (int) horizontalMargin - dpValue;
            int normalCardWidth = (int) (contentWidth / ratio);
            episodeNumberText.getLayoutParams().width = normalCardWidth;
            episodeNumberText.getLayoutParams().height = normalCardWidth;
        }
    }

    /**
     * Row holder created for PAST_PROGRAM_TYPE. Binding fills it only when the item is a
     * PageInfo.Detail.
     */
    public final class DetailHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView episodeNumberText, episodeNameText, durationText, seasonNameText, descriptionText;
        public final ProgressBar progressBar;
        public final LinearLayout durationLayout;
        public final View durationView;


        public DetailHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.sub_image1);
            episodeNumberText = view.findViewById(R.id.media_episode_number);
            episodeNameText = view.findViewById(R.id.media_episode_name);
            durationText = view.findViewById(R.id.media_duration);
            seasonNameText = view.findViewById(R.id.media_season_name);
            descriptionText = view.findViewById(R.id.media_episode_description);
            durationLayout = view.findViewById(R.id.ll_duration);
            progressBar = view.findViewById(R.id.progressBar_card);
            durationView = view.findViewById(R.id.view_duration);

        }
    }

    /**
     * Row for a DownloadItem: text fields plus a status label, a progress frame and a completion
     * icon that binding switches from the download status.
     */
    public final class DownloadHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail, completeIcon;
        public final TextView episodeNumberText, episodeNameText, durationText, seasonNameText, statusText, speedText;
        public final ProgressBar progressBar;
        public final LinearLayout durationLayout;
        public final View durationView;
        public final ViewGroup downloadProgressFrame;


        public DownloadHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.sub_image1);
            episodeNumberText = view.findViewById(R.id.media_episode_number);
            episodeNameText = view.findViewById(R.id.media_episode_name);
            durationText = view.findViewById(R.id.media_duration);
            seasonNameText = view.findViewById(R.id.media_season_name);
            durationLayout = view.findViewById(R.id.ll_duration);
            progressBar = view.findViewById(R.id.progressBar_card);
            durationView = view.findViewById(R.id.view_duration);
            statusText = view.findViewById(R.id.media_download_status);
            downloadProgressFrame = view.findViewById(R.id.frame_download_progress);
            completeIcon = view.findViewById(R.id.image_download_complete);
            speedText = view.findViewById(R.id.media_download_speed);
        }
    }

    /**
     * Row that hosts a banner. The container is emptied and given a fresh ad view on every bind.
     */
    public final class AdHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout adContainer;

        public AdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.adParentView);
            int screenWidth = AppUtils.getScreenWidth(context);
            int paddings = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
            // The ad spans the screen minus both recycler side margins, for example 1080 - 2*16 =
            // 1048 px, whatever columnRatio is.
            int itemWidth = screenWidth - paddings * 2;
            adContainer.getLayoutParams().width = itemWidth;
        }
    }

    /**
     * Uses the same card arithmetic as the default branch of MediaHolder, but always applies it,
     * since no isTag flag is passed here.
     */
    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public final TextView categoryText;
        public final ImageView categoryImage;
        public final CardView cardView;

        public CategoryHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.text_category);
            cardView = view.findViewById(R.id.cardview_image);
            categoryImage = view.findViewById(R.id.image_category);
            UiHelper.underlineText(categoryText);
            float ratio = columnRatio;
            int screenWidth = AppUtils.getScreenWidth(context);
            int padding = (int) context.getResources().getDimension(R.dimen.recycler_lr_margin);
            float marginVal = context.getResources().getDimension(R.dimen.grid_card_bottom_margin) * (ratio - 1);
            int contentWidth = screenWidth - (int) marginVal - padding * 2;
            int normalCardWidth = (int) (contentWidth / ratio);
            cardView.getLayoutParams().width = normalCardWidth;
            int normalCardHeight;
            if (viewMode.equalsIgnoreCase("v")) {
                normalCardHeight = normalCardWidth * 557 / 397;
            } else {
                normalCardHeight = (int) (normalCardWidth / 1.7);
            }
            cardView.getLayoutParams().height = normalCardHeight;
        }
    }

    /**
     * columnCount is stored as columnRatio. The inflater comes from this context, and every holder
     * constructor later reads the same context for the screen width and dimensions.
     */
    public ContentAdapter(Context context, List<ContentItem> content, float columnCount, boolean isGrid, ItemClickListener itemClickListener) {
        this.context = context;
        this.items = content;
        this.itemClickListener = itemClickListener;
        this.columnRatio = columnCount;
        this.isGrid = isGrid;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Callbacks to the owner. onItemClick fires for a row tap on any bound kind, and onCancelClick
     * fires only from a MediaHolder's cancel icon on fragment 21. Positions are those seen when
     * the row was bound.
     */
    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position, ContentItem item);

        void onCancelClick(MediaHolder holder, int position, ContentItem item);
    }

    /**
     * Ids equal positions, so they identify slots rather than items and change whenever the list
     * is reordered.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The first matching instanceof wins, so an item that passes several checks gets the earliest
     * type. Items that match none become episode tiles on fragments 6 and 7, a compact grid for
     * VIP users and a thumbnail row otherwise, and stay SHOW_TYPE everywhere else.
     */
    @Override
    public final int getItemViewType(int position) {
        int viewType = SHOW_TYPE;
        if (items.get(position) instanceof Actor) {
            viewType = ACTOR_TYPE;
        } else if (items.get(position) instanceof Channel) {
            viewType = CHANNEL_TYPE;
        } else if (items.get(position) instanceof DownloadItem) {
            viewType = DOWNLOAD_TYPE;
        } else if (items.get(position) instanceof CategoryItem) {
            viewType = CAT_THUMBNAIL_TYPE;
        } else if (items.get(position) instanceof AdItem) {
            viewType = AD_TYPE;
        } else if (items.get(position) instanceof Show) {
            viewType = SHOW_TYPE;
        } else {
            MainActivity activity = (MainActivity) context;
            if (activity.requestedFragment == 7) {
                // VIP users get the numbered grid. Others get a thumbnail row, which is
                // DETAIL_TYPE on fragment 7 and PAST_PROGRAM_TYPE on fragment 6.
                if (MyApplication.getInstance().getHelper().isVip()) {
                    viewType = EPISODE_GRID_TYPE;
                } else {
                    viewType = DETAIL_TYPE;
                }
            } else if (activity.requestedFragment == 6) {
                if (MyApplication.getInstance().getHelper().isVip()) {
                    viewType = EPISODE_GRID_TYPE;
                } else {
                    viewType = PAST_PROGRAM_TYPE;
                }
            }
        }
        return viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        View view;
        if (viewType == SHOW_TYPE) {
            if (isGrid) {
                view = inflater.inflate(R.layout.cardview_home_sub_grid, parent, false);
                holder = new MediaHolder(view, true, SHOW_TYPE);
            } else {
                view = inflater.inflate(R.layout.cardview_home_sub, parent, false);
                holder = new MediaHolder(view, true, SHOW_TYPE);
            }
        } else if (viewType == ACTOR_TYPE) {
            if (isGrid) {
                view = inflater.inflate(R.layout.cardview_cast_crew_grid, parent, false);
                holder = new MediaHolder(view, true, ACTOR_TYPE);
            } else {
                view = inflater.inflate(R.layout.cardview_cast_crew, parent, false);
                // List layouts for actor and vertical cards pass isTag false and keep their
                // inflated sizes; only their grid versions are resized.
                holder = new MediaHolder(view, false, ACTOR_TYPE);
            }
        } else if (viewType == CAT_THUMBNAIL_TYPE) {
            if (isGrid) {
                view = inflater.inflate(R.layout.cardview_home_sub_categories_grid, parent, false);
                holder = new CategoryHolder(view);
            } else {
                view = inflater.inflate(R.layout.cardview_home_sub_categories, parent, false);
                holder = new CategoryHolder(view);
            }
        } else if (viewType == CHANNEL_TYPE) {
            view = inflater.inflate(R.layout.cardview_channel_list, parent, false);
            holder = new ChannelHolder(view);
        } else if (viewType == DETAIL_TYPE) {
            view = inflater.inflate(R.layout.cardview_home_sub_player_page, parent, false);
            holder = new MediaHolder(view, true, DETAIL_TYPE);
        } else if (viewType == EPISODE_GRID_TYPE) {
            view = inflater.inflate(R.layout.cardview_home_sub_player_page_grid, parent, false);
            holder = new EpisodeGridHolder(view);
        } else if (viewType == PAST_PROGRAM_TYPE) {
            view = inflater.inflate(R.layout.cardview_home_sub_detail_page, parent, false);
            holder = new DetailHolder(view);
        } else if (viewType == DOWNLOAD_TYPE) {
            view = inflater.inflate(R.layout.cardview_download_list, parent, false);
            holder = new DownloadHolder(view);
        } else if (viewType == VERTICAL_TYPE) {
            if (isGrid) {
                view = inflater.inflate(R.layout.cardview_movie_page_grid, parent, false);
                holder = new MediaHolder(view, true, VERTICAL_TYPE);
            } else {
                view = inflater.inflate(R.layout.cardview_movie_page, parent, false);
                holder = new MediaHolder(view, false, VERTICAL_TYPE);
            }
        } else if (viewType == AD_TYPE) {
            view = inflater.inflate(R.layout.cardview_home_ad_manager_episode, parent, false);
            holder = new AdHolder(view);
        } else {
            view = inflater.inflate(R.layout.cardview_progressbar, parent, false);
            holder = new LoadingHolder(view);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MediaHolder) {
            final MediaHolder mediaHolder = (MediaHolder) holder;
            final ContentItem item = items.get(position);
            // Every field starts empty. Item kinds that set only some of them leave the rest
            // hidden by the visibility checks further down.
            String imageUrl = "";
            String title = "";
            String date = "";
            String episodeNumber = "";
            String description = "";
            String videoId = "";
            boolean isExclusive = false;

            // Reset first because a recycled holder may still show the play icon or bottom layout
            // from an audio or category item bound earlier.
            mediaHolder.playIcon.setVisibility(View.GONE);
            mediaHolder.bottomLayout.setVisibility(View.GONE);

            if (item instanceof Show) {
                Show show = (Show) item;
                // In "v" mode the image comes from titleVideo, then titleAlt, then imageUrl;
                // otherwise from titleDefault, then imageUrl. The literal "null" counts as absent
                // here, as it does throughout this method.
                if (viewMode.equalsIgnoreCase("v")) {
                    if (!TextUtils.isEmpty(show.titleVideo) && !show.titleVideo.equals("") && !show.titleVideo.equals("null")) {
                        imageUrl = show.titleVideo;
                    } else if (!TextUtils.isEmpty(show.titleAlt) && !show.titleAlt.equals("") && !show.titleAlt.equals("null")) {
                        imageUrl = show.titleAlt;
                    } else {
                        imageUrl = show.imageUrl;
                    }
                } else {
                    if (!TextUtils.isEmpty(show.titleDefault) && !show.titleDefault.equals("") && !show.titleDefault.equals("null")) {
                        imageUrl = show.titleDefault;
                    } else {
                        imageUrl = show.imageUrl;
                    }
                }
                // Only an exact lowercase "yes" marks the show as exclusive.
                isExclusive = !TextUtils.isEmpty(show.exclusiveFlag) && show.exclusiveFlag.equals("yes");
                // The rank badge uses topNumberIcon for the "most_in_country" section and topIcon
                // elsewhere, with the icon resource picked from show.rank.
                if (sectionType.equalsIgnoreCase("most_in_country")) {
                    if (!show.topTagFlag.equalsIgnoreCase("yes")) {
                        mediaHolder.topNumberIcon.setVisibility(View.GONE);
                    } else {
                        mediaHolder.topNumberIcon.setVisibility(View.GONE);
                        mediaHolder.topNumberIcon.setImageResource(UiHelper.getNumberIcon(show.rank));
                    }
                } else {
                    if (!show.topTagFlag.equalsIgnoreCase("yes")) {
                        mediaHolder.topIcon.setVisibility(View.GONE);
                    } else {
                        mediaHolder.topIcon.setVisibility(View.GONE);
                        mediaHolder.topIcon.setImageResource(UiHelper.getTopIcon(show.rank));
                    }
                }
            } else if (item instanceof Category) {
                Category category = (Category) item;
                if (!TextUtils.isEmpty(category.titleEn) && !category.titleEn.equals("") && !category.titleEn.equals("null")) {
                    imageUrl = category.titleEn;
                } else {
                    imageUrl = category.titleDefault;
                }

                // The hint becomes the episode label only when hideFlag is present and differs
                // from "1".
                if (TextUtils.isEmpty(category.hideFlag) || category.hideFlag.equals("1")) {
                    episodeNumber = "";
                } else {
                    episodeNumber = category.hint;
                }

                description = category.summary;

                // A date is shown only when dateFlag is exactly "0". It is reformatted from the
                // stored year-first timestamp to day-month-year.
                if (!TextUtils.isEmpty(category.dateFlag) && category.dateFlag.equals("0")) {
                    date = AppUtils.reformatDate(category.date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                }

                mediaHolder.bottomLayout.setVisibility(View.VISIBLE);
                mediaHolder.playIcon.setVisibility(View.GONE);
                // Checked for null because findViewById returns null when the inflated layout has
                // no such view.
                if (mediaHolder.nameEpisodeLayout != null) {
                    mediaHolder.nameEpisodeLayout.setGravity(Gravity.CENTER);
                }
            } else if (item instanceof Channel) {
                Channel channel = (Channel) item;
                if (!TextUtils.isEmpty(channel.titleAlt) && !channel.titleAlt.equals("") && !channel.titleAlt.equals("null")) {
                    imageUrl = channel.titleAlt;
                } else {
                    imageUrl = channel.titleDefault;
                }
                description = channel.subtitle;
            } else if (item instanceof ClipItem) {
                ClipItem clip = (ClipItem) item;
                imageUrl = clip.title;
                description = clip.subtitle;
                date = AppUtils.reformatDate(clip.date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
            } else if (item instanceof PageInfo.Detail) {

                PageInfo.Detail detail = (PageInfo.Detail) item;
                // For episode details, text is the video id later compared with the player's
                // current id, caption is the image path, dateLabel is the label text and heading
                // is a length in seconds.
                videoId = detail.text;
                imageUrl = detail.caption;
                description = detail.dateLabel;
                title = detail.heading;

                // A digits-only heading is taken as seconds and multiplied by 1000 for
                // formatDuration; for example, "90" is passed as 90000.
                if (!TextUtils.isEmpty(title) && TextUtils.isDigitsOnly(title)) {
                    title = AppUtils.formatDuration(Long.parseLong(title) * 1000, false);
                }
                date = AppUtils.reformatDate(detail.kind, "yyyy-MM-dd", "dd-MM-yyyy");
                // origin "1" clears the date that was just formatted.
                if (detail.origin != null && detail.origin.equals("1"))
                    date = "";

                // lead becomes the episode label when sub is present and not "1", and always does
                // on fragment 8.
                if (!TextUtils.isEmpty(detail.sub) && !detail.sub.equals("1")) {
                    episodeNumber = detail.lead;
                }
                if (((MainActivity) context).requestedFragment == 8) {
                    episodeNumber = detail.lead;
                }


                // When rank equals the label text, the label is replaced by str_ring and the
                // episode. Otherwise a non-empty episode is appended; for example, "Drama" and "5"
                // give "Drama  |  " followed by str_ring and " 5".
                if (detail.rank != null && detail.rank.equalsIgnoreCase(description)) {
                    description = context.getString(R.string.str_ring) + " " + episodeNumber;
                } else if (!TextUtils.isEmpty(episodeNumber) && !episodeNumber.equals("null")) {
                    description += "  |  " + context.getString(R.string.str_ring) + " " + episodeNumber;
                }

                // On fragment 7 the label is replaced again, by eventName when the show language
                // is "EN" and by dateLabel otherwise, and the bottom layout is shown.
                if (((MainActivity) context).requestedFragment == 7) {
                    mediaHolder.bottomLayout.setVisibility(View.VISIBLE);
                    if (MyApplication.getInstance().getHelper().getShowLanguage().equals("EN")) {
                        description = detail.getEventName();
                    } else {
                        description = detail.getDateLabel();
                    }

                    try {
                        // heading is the total and jumpLink the watched amount. The bar appears
                        // only when both are digits and jumpLink is non-zero. A null value throws
                        // in isDigitsOnly, and an empty one in parseInt, and the catch then hides
                        // the bar.
                        if (TextUtils.isDigitsOnly(detail.getHeading()) && TextUtils.isDigitsOnly(detail.getJumpLink()) && Integer.parseInt(detail.getJumpLink()) != 0) {
                            mediaHolder.progressBar.setVisibility(View.VISIBLE);
                            mediaHolder.progressBar.setMax(Integer.parseInt(detail.getHeading()));
                            mediaHolder.progressBar.setProgress(Integer.parseInt(detail.getJumpLink()));
                        } else {
                            mediaHolder.progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mediaHolder.progressBar.setVisibility(View.GONE);
                    }
                }

                // Both icons start hidden on every bind. The fragment 21 check further down may
                // turn the cancel icon back on.
                mediaHolder.favouriteIcon.setVisibility(View.GONE);
                mediaHolder.cancelIcon.setVisibility(View.GONE);


                // A note of "1" shows the selected favourite drawable.
                if (detail.getNote() != null && detail.getNote().equals("1")) {
                    mediaHolder.favouriteIcon.setImageResource(R.drawable.ic_favourite_selected);
                } else {
                    mediaHolder.favouriteIcon.setImageResource(R.drawable.ic_favorite_normal);
                }

                mediaHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is flipped at once, based on detail.note, before the request
                        // task starts.
                        if (detail != null) {
                            // Without a stored profile nothing is sent, and a sign-in dialog with
                            // str_no_sign_in is shown instead.
                            UserProfile userProfile = MyApplication.getInstance().getHelper().getUserData();
                            if (userProfile != null) {
                                String key = userProfile.token;
                                String audioId = detail.text;
                                if (detail.note != null && detail.note.equals("1"))
                                    mediaHolder.favouriteIcon.setImageResource(R.drawable.ic_favorite_normal);
                                else
                                    mediaHolder.favouriteIcon.setImageResource(R.drawable.ic_favourite_selected);

                                // Starts the request task with the profile token and this item's
                                // id (detail.text), wrapped in a FavoriteRequest.
                                new HttpRequestTask(context, 11111, "https://admin.mediaplatform.example/analytics/index.php/endpoint/channel_users/favorite_audios?key=YOUR_API_KEY&app_id=0&user_id=190&app_id=0", new FavoriteRequest(key, audioId)).execute(new Void[0]);
                            } else {
                                DialogFactory.showSignInDialog(context, context.getString(R.string.str_no_sign_in));
                            }
                        }
                    }
                });
            } else if (item instanceof Actor) {
                Actor actor = (Actor) item;
                // Actors use name as the image path and subtitle as the label.
                imageUrl = actor.name;
                description = actor.subtitle;
            } else if (item instanceof AudioItem) {
                AudioItem audio = (AudioItem) item;
                mediaHolder.bottomLayout.setVisibility(View.VISIBLE);
                // The image prefers altTitle over titleDefault. The label follows the show
                // language: nameEn for "EN" and nameDefault otherwise.
                if (!TextUtils.isEmpty(audio.altTitle) && !audio.altTitle.equals("") && !audio.altTitle.equals("null")) {
                    imageUrl = audio.altTitle;
                } else {
                    imageUrl = audio.titleDefault;
                }

                if (MyApplication.getInstance().getHelper().getShowLanguage().equals("EN")) {
                    description = audio.nameEn;
                } else {
                    description = audio.nameDefault;
                }

                // Progress is shown only in the "resume_watching" section, with a digits-only
                // duration and a progress other than -1. The bar's max is the duration, the play
                // icon is shown, and the image switches to audio.subtitle.
                if (TextUtils.isDigitsOnly(audio.duration) && audio.progress != -1L && sectionType.equals("resume_watching")) {
                    mediaHolder.progressBar.setVisibility(View.VISIBLE);
                    mediaHolder.playIcon.setVisibility(View.VISIBLE);
                    mediaHolder.bottomLayout.setVisibility(View.VISIBLE);
                    mediaHolder.progressBar.setMax(Integer.parseInt(audio.duration));
                    mediaHolder.progressBar.setProgress((int) audio.progress);
                    imageUrl = audio.subtitle;
                } else {
                    mediaHolder.progressBar.setVisibility(View.GONE);
                }

            }

            // Fragment 21 replaces the favourite icon with a cancel icon, and a tap on it reports
            // through onCancelClick with the bind-time position.
            if (context instanceof MainActivity && ((MainActivity) context).requestedFragment == 21) {
                mediaHolder.favouriteIcon.setVisibility(View.GONE);
                mediaHolder.cancelIcon.setVisibility(View.VISIBLE);
                mediaHolder.cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onCancelClick(mediaHolder, position, item);
                        }
                    }
                });
            } else {
                mediaHolder.cancelIcon.setVisibility(View.GONE);
            }
            // Relative image paths are served from the CDN; plain http links are upgraded to https.
            if (imageUrl != null && !imageUrl.contains("http")) {
                imageUrl = "https://images.cdn.mediaplatform.example/analytics/" + imageUrl;
            }
            // A string containing "http" anywhere counts as absolute and keeps its form. Only a
            // value that lacks "https" has a leading "http:" rewritten to "https:".
            imageUrl = imageUrl != null && !imageUrl.contains("https") && imageUrl.contains("http") ? imageUrl.replaceFirst("^http:", "https:") : imageUrl;
            Glide.with(context).load(imageUrl).apply(AppUtils.createLoadingDialog()).into(mediaHolder.thumbnail);
            // The label, date and episode views are each shown only when their value is non-empty;
            // the episode view also needs a value other than "null".
            if (!TextUtils.isEmpty(description)) {
                mediaHolder.titleText.setVisibility(View.VISIBLE);
                mediaHolder.titleText.setText(description);
            } else {
                mediaHolder.titleText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(date)) {
                mediaHolder.dateText.setVisibility(View.VISIBLE);
                mediaHolder.dateText.setText(date);
            } else {
                mediaHolder.dateText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(episodeNumber) && !episodeNumber.equalsIgnoreCase("null")) {
                mediaHolder.episodeLayout.setVisibility(View.VISIBLE);
                mediaHolder.episodeNumberText.setText(episodeNumber);
            } else {
                mediaHolder.episodeLayout.setVisibility(View.GONE);
            }

            ImageView exclusiveIcon = mediaHolder.exclusiveIcon;
            if (isExclusive) {
                exclusiveIcon.setVisibility(View.VISIBLE);
                mediaHolder.exclusiveIcon.setImageResource(R.drawable.icon_prime_tag);
            } else {
                exclusiveIcon.setVisibility(View.GONE);
            }

            // Fragment 7 hides the date and puts the formatted duration in the episode slot. The
            // row is marked selected when its video id equals VideoPlayerFragment.currentVideoId,
            // and that view is remembered as selectedView.
            if (((MainActivity) context).requestedFragment == 7) {
                mediaHolder.dateText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(title)) {
                    mediaHolder.episodeLayout.setVisibility(View.VISIBLE);
                    mediaHolder.episodeNumberText.setVisibility(View.VISIBLE);
                    mediaHolder.episodeNumberText.setText(title);
                } else {
                    mediaHolder.episodeNumberText.setVisibility(View.GONE);
                }

                if (videoId.equals(VideoPlayerFragment.currentVideoId)) {
                    selectedView = mediaHolder.itemView;
                    mediaHolder.itemView.setSelected(true);
                } else {
                    mediaHolder.itemView.setSelected(false);
                }
            }
            // A row tap hands the holder, the bind-time position and the item to onItemClick.
            mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(mediaHolder, position, item);
                    }
                }
            });

        } else if (holder instanceof DetailHolder) {
            // Local names here do not match their content: imageUrl holds heading (a duration),
            // descriptionText holds caption (the image path), and episodeNumberText and
            // episodeNameText hold eventName and quote.
            DetailHolder detailHolder = (DetailHolder) holder;
            ContentItem item = items.get(position);
            if (!(item instanceof PageInfo.Detail)) {
                return;
            }
            PageInfo.Detail detail = (PageInfo.Detail) item;
            String duration = detail.lead;
            String imageUrl = detail.heading;
            String episodeNumberText = detail.eventName;
            String episodeNameText = detail.quote;
            String descriptionText = detail.caption;
            String rank = detail.group;

            // When the show language equals this label, dateLabel, prefix and footer replace
            // eventName, quote and group.
            if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي")) {
                episodeNumberText = detail.dateLabel;
                episodeNameText = detail.prefix;
                rank = detail.footer;
            }
            try {
                // Same rule as the fragment 7 media row: heading is the max and jumpLink the
                // progress, and the bar is hidden when either is not numeric or jumpLink is 0.
                if (TextUtils.isDigitsOnly(detail.heading) && TextUtils.isDigitsOnly(detail.jumpLink) && Integer.parseInt(detail.jumpLink) != 0) {
                    detailHolder.progressBar.setVisibility(View.VISIBLE);
                    detailHolder.progressBar.setMax(Integer.parseInt(detail.getHeading()));
                    detailHolder.progressBar.setProgress(Integer.parseInt(detail.getJumpLink()));
                } else {
                    detailHolder.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                detailHolder.progressBar.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detail.heading) && TextUtils.isDigitsOnly(detail.heading)) {
                // Seconds are turned into text with formatDuration's true flag; for example,
                // heading "1500" is passed as 1500000 ms.
                imageUrl = AppUtils.formatDuration(Long.parseLong(imageUrl) * 1000, true);
            }

            if (descriptionText != null && !descriptionText.contains("http")) {
                descriptionText = "https://images.cdn.mediaplatform.example/analytics/" + descriptionText;
            }
            descriptionText = descriptionText != null && !descriptionText.contains("https") && descriptionText.contains("http") ? descriptionText.replaceFirst("^http:", "https:") : descriptionText;
            Glide.with(context).load(descriptionText).apply(AppUtils.createLoadingDialog()).into(detailHolder.thumbnail);

            // The event name, or dateLabel, fills episodeNameText, and the group, or footer, fills
            // descriptionText.
            if (!TextUtils.isEmpty(episodeNumberText) && !episodeNumberText.equalsIgnoreCase("null")) {
                detailHolder.episodeNameText.setVisibility(View.VISIBLE);
                detailHolder.episodeNameText.setText(episodeNumberText);
            } else {
                detailHolder.episodeNameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(rank) && !rank.equalsIgnoreCase("null")) {
                detailHolder.descriptionText.setVisibility(View.VISIBLE);
                detailHolder.descriptionText.setText(rank);
            } else {
                detailHolder.descriptionText.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(episodeNameText)) {
                detailHolder.seasonNameText.setVisibility(View.GONE);
                detailHolder.seasonNameText.setText(episodeNameText.trim());
            } else {
                detailHolder.seasonNameText.setVisibility(View.GONE);
            }
            detailHolder.durationView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(duration)) {
                detailHolder.episodeNumberText.setVisibility(View.GONE);
                detailHolder.episodeNumberText.setText(context.getString(R.string.str_ring) + " " + duration);
            } else {
                detailHolder.episodeNumberText.setVisibility(View.GONE);
            }

            // The formatted duration fills durationText when it is non-empty.
            if (!TextUtils.isEmpty(imageUrl)) {
                detailHolder.durationLayout.setVisibility(View.VISIBLE);
                detailHolder.durationText.setText(imageUrl);
            } else {
                detailHolder.durationLayout.setVisibility(View.GONE);
            }

            // On fragment 6 the first row is the selected one and is recorded as selectedView.
            // Every other row is deselected explicitly, since holders are reused.
            if (((MainActivity) context).requestedFragment == 6) {
                if (position == 0) {
                    selectedView = detailHolder.itemView;
                }
                detailHolder.itemView.setSelected(position == 0);
            }


            detailHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(detailHolder, position, item);
                    }
                }
            });

        } else if (holder instanceof DownloadHolder) {
            // Field names differ from their use: path is a duration in seconds, title is the main
            // text, subtitle the season line, info the episode name and imageUrl the thumbnail
            // path. The language check below swaps in the Ar-suffixed texts.
            final DownloadHolder downloadHolder = (DownloadHolder) holder;
            ContentItem item = items.get(position);
            if (item instanceof DownloadItem) {
                DownloadItem downloadItem = (DownloadItem) item;
                String duration = downloadItem.path;
                String imageUrl = downloadItem.title;
                String episodeNumberText = downloadItem.subtitle;
                String episodeNameText = downloadItem.info;
                String descriptionText = downloadItem.imageUrl;
                long totalBytes = downloadItem.totalByte;
                long downloadedBytes = downloadItem.downloadedByte;

                if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("عربي")) {
                    imageUrl = downloadItem.titleAr;
                    episodeNumberText = downloadItem.subtitleAr;
                    episodeNameText = downloadItem.infoAr;
                }

                // The frame, icon, bar and speed are reset on each bind, and the status branches
                // below turn on only what they need. Speed is set INVISIBLE, not GONE, so it still
                // takes up layout space.
                downloadHolder.downloadProgressFrame.setVisibility(View.GONE);
                downloadHolder.completeIcon.setVisibility(View.GONE);
                downloadHolder.progressBar.setVisibility(View.GONE);
                downloadHolder.speedText.setVisibility(View.INVISIBLE);

                // Status: 0 queued, 1 downloading, 2 paused, 3 completed, 4 failed.
                if (downloadItem.downloadStatus == 0) {
                    downloadHolder.statusText.setText(R.string.str_in_queue);
                } else if (downloadItem.downloadStatus == 1) {
                    try {
                        // Percentage in long arithmetic: 25,000,000 of 100,000,000 bytes gives 25.
                        // A zero total throws ArithmeticException, and the catch shows the status
                        // text without a percentage.
                        int progress = (int) (downloadedBytes * 100 / totalBytes);
                        downloadHolder.progressBar.setMax(100);
                        downloadHolder.progressBar.setProgress(progress);

                        downloadHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                        downloadHolder.progressBar.setVisibility(View.VISIBLE);
                        downloadHolder.statusText.setText(context.getString(R.string.str_download_downloading) + progress + "%");


                    } catch (Exception e) {
                        downloadHolder.progressBar.setVisibility(View.GONE);
                        downloadHolder.statusText.setText(context.getString(R.string.str_download_downloading));
                    }
                } else if (downloadItem.downloadStatus == 4) {
                    downloadHolder.statusText.setText(R.string.str_failed);
                } else if (downloadItem.downloadStatus == 3) {
                    // A completed download shows the progress frame with the completion icon in
                    // place of the bar.
                    downloadHolder.statusText.setText(R.string.str_completed);
                    downloadHolder.downloadProgressFrame.setVisibility(View.VISIBLE);
                    downloadHolder.completeIcon.setVisibility(View.VISIBLE);

                } else if (downloadItem.downloadStatus == 2) {
                    // A status outside 0 to 4 leaves statusText as the recycled holder last had
                    // it.
                    downloadHolder.statusText.setText(R.string.str_paused);
                }

                // A digits-only path is taken as seconds; for example, "3600" is passed to
                // formatDuration as 3600000 ms.
                if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                    duration = AppUtils.formatDuration(Long.parseLong(duration) * 1000, false);
                }


                if (descriptionText != null && !descriptionText.contains("http")) {
                    descriptionText = "https://images.cdn.mediaplatform.example/analytics/" + descriptionText;
                }
                descriptionText = descriptionText != null && !descriptionText.contains("https") && descriptionText.contains("http") ? descriptionText.replaceFirst("^http:", "https:") : descriptionText;
                Glide.with(context).load(descriptionText).apply(AppUtils.createLoadingDialog()).into(downloadHolder.thumbnail);

                if (!TextUtils.isEmpty(imageUrl)) {
                    downloadHolder.episodeNumberText.setVisibility(View.VISIBLE);
                    downloadHolder.episodeNumberText.setText(imageUrl);
                } else {
                    downloadHolder.episodeNumberText.setVisibility(View.GONE);
                }


                // The season line and its separator view are shown or hidden together.
                if (!TextUtils.isEmpty(episodeNumberText)) {
                    downloadHolder.seasonNameText.setVisibility(View.VISIBLE);
                    downloadHolder.seasonNameText.setText(episodeNumberText.trim());
                    downloadHolder.durationView.setVisibility(View.VISIBLE);
                } else {
                    downloadHolder.seasonNameText.setVisibility(View.GONE);
                    downloadHolder.durationView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(episodeNameText)) {
                    downloadHolder.episodeNameText.setVisibility(View.VISIBLE);
                    downloadHolder.episodeNameText.setText(episodeNameText);
                } else {
                    downloadHolder.episodeNameText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(duration)) {
                    downloadHolder.durationLayout.setVisibility(View.VISIBLE);
                    downloadHolder.durationText.setText(duration);
                } else {
                    downloadHolder.durationLayout.setVisibility(View.GONE);
                }
                downloadHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(downloadHolder, position, item);
                        }
                    }
                });
            }

        } else if (holder instanceof EpisodeGridHolder) {
            // The tile shows lead as its number. Non-detail items return early and leave the
            // holder unchanged.
            final EpisodeGridHolder episodeHolder = (EpisodeGridHolder) holder;
            ContentItem item = items.get(position);
            if (!(item instanceof PageInfo.Detail)) {
                return;
            }
            PageInfo.Detail detail = (PageInfo.Detail) item;
            String episodeNumber = detail.lead;
            episodeHolder.episodeNumberText.setText(episodeNumber);
            try {
                if (TextUtils.isDigitsOnly(detail.heading) && TextUtils.isDigitsOnly(detail.jumpLink) && Integer.parseInt(detail.jumpLink) != 0) {
                    episodeHolder.progressBar.setVisibility(View.GONE);
                    episodeHolder.progressBar.setMax(Integer.parseInt(detail.getHeading()));
                    episodeHolder.progressBar.setProgress(Integer.parseInt(detail.getJumpLink()));
                } else {
                    episodeHolder.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                episodeHolder.progressBar.setVisibility(View.GONE);
            }

            // Fragment 7 highlights the tile whose text matches the player's current video id with
            // a bold asset typeface and a white background. Tiles with a non-zero jumpLink are
            // marked selected with the normal background, and the rest are deselected.
            if (((MainActivity) context).requestedFragment == 7) {
                if (detail.text.equals(VideoPlayerFragment.currentVideoId)) {
                    selectedView = episodeHolder.itemView;
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "tajawal_bold.ttf");
                    episodeHolder.episodeNumberText.setTypeface(typeface);
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid_white);
                    episodeHolder.itemView.setSelected(true);
                } else if (!TextUtils.isEmpty(detail.jumpLink) && Integer.parseInt(detail.jumpLink) != 0) {
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid);
                    episodeHolder.itemView.setSelected(true);
                } else {
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid);
                    episodeHolder.itemView.setSelected(false);
                }
            } else if (((MainActivity) context).requestedFragment == 6) {
                if (position == 0) {
                    selectedView = episodeHolder.itemView;
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "tajawal_bold.ttf");
                    episodeHolder.episodeNumberText.setTypeface(typeface);
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid_white);
                    episodeHolder.itemView.setSelected(true);
                } else if (!TextUtils.isEmpty(detail.jumpLink) && Integer.parseInt(detail.jumpLink) != 0) {
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid);
                    episodeHolder.itemView.setSelected(true);
                } else {
                    episodeHolder.episodeFrame.setBackgroundResource(R.drawable.bg_epiosde_grid);
                    episodeHolder.itemView.setSelected(false);
                }
            }
            episodeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(episodeHolder, position, item);
                    }
                }
            });
        } else if (holder instanceof CategoryHolder) {
            // Non-category items return early. Otherwise the text label is hidden and only the
            // card image is shown.
            final CategoryHolder categoryHolder = (CategoryHolder) holder;
            ContentItem item = items.get(position);
            if (!(item instanceof CategoryItem)) {
                return;
            }
            CategoryItem category = (CategoryItem) item;
            String thumbnailUrl = category.imageUrlDefault;

            // In "v" mode imageUrlAlt replaces imageUrlDefault when it is present and not "null".
            if (viewMode.equalsIgnoreCase("v")) {
                if (!TextUtils.isEmpty(category.imageUrlAlt) && !category.imageUrlAlt.equalsIgnoreCase("null")) {
                    thumbnailUrl = category.imageUrlAlt;
                }
            }
            categoryHolder.categoryText.setVisibility(View.GONE);
            categoryHolder.cardView.setVisibility(View.VISIBLE);
            if (thumbnailUrl != null && !thumbnailUrl.contains("http")) {
                thumbnailUrl = "https://images.cdn.mediaplatform.example/analytics/" + thumbnailUrl;
            }
            thumbnailUrl = thumbnailUrl != null && !thumbnailUrl.contains("https") && thumbnailUrl.contains("http") ? thumbnailUrl.replaceFirst("^http:", "https:") : thumbnailUrl;
            Glide.with(context).load(thumbnailUrl).apply(AppUtils.createLoadingDialog()).into(categoryHolder.categoryImage);

            categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(categoryHolder, position, item);
                    }
                }
            });

        } else if (holder instanceof ChannelHolder) {
            // For a non-Channel item the URL stays empty, so the prefix step turns it into the
            // bare CDN base.
            final ChannelHolder channelHolder = (ChannelHolder) holder;
            ContentItem item = items.get(position);
            String thumbnailUrl = "";
            if (item instanceof Channel) {
                Channel channel = (Channel) item;
                thumbnailUrl = channel.thumbnail;
            }
            if (thumbnailUrl != null && !thumbnailUrl.contains("http")) {
                thumbnailUrl = "https://images.cdn.mediaplatform.example/analytics/" + thumbnailUrl;
            }
            thumbnailUrl = thumbnailUrl != null && !thumbnailUrl.contains("https") && thumbnailUrl.contains("http") ? thumbnailUrl.replaceFirst("^http:", "https:") : thumbnailUrl;
            Glide.with(context).load(thumbnailUrl).apply(AppUtils.createLoadingDialog()).into(channelHolder.channelImage);

            // Only the image is clickable, so taps on the rest of the channel row do nothing.
            channelHolder.channelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(channelHolder, position, item);
                    }
                }
            });
        } else if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            // The cast relies on getItemViewType having returned AD_TYPE for this position, which
            // happens only for an AdItem.
            AdItem item = (AdItem) items.get(position);
            // Ad views from the previous bind are destroyed before the container is emptied, which
            // releases them when a recycled row is bound again.
            for (int i = 0; i < adHolder.adContainer.getChildCount(); i++) {
                View child = adHolder.adContainer.getChildAt(i);
                if (child instanceof AdManagerAdView) {
                    ((AdManagerAdView) child).destroy();
                }
            }
            adHolder.adContainer.removeAllViews();

            // Each bind builds a new ad view from the item's sizes and ad unit id and loads a
            // request built with no extra options.
            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            item.sizes.toArray(new AdSize[0]);
            adManagerAdView.setAdSizes(item.sizes.toArray(new AdSize[0]));
            adManagerAdView.setAdUnitId(item.adUnitId);
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            adManagerAdView.loadAd(builder.build());
            // The listener receives the bind-time position and this holder.
            adManagerAdView.setAdListener(new CardAdListener(position, adHolder));
            adHolder.adContainer.addView(adManagerAdView);

        }

    }
}
