/*
 * Shows one featured title on a home slider page. onCreateView fills a detail overlay from the
 * Show passed to newInstance. When the item has a usable stream and the host's requestedFragment
 * is not 31, onResume starts the player and, three seconds later, startPlaybackRunnable and
 * startPlayback swap the overlay for a muted preview. While the preview plays, beaconRunnable
 * sends an online-status request every 90 seconds through HttpRequestTask and onlineCallback;
 * pausePlayback, run from onPause, stops that loop, sends a completion report through
 * completionCallback, restores the overlay and releases the player. The request callbacks are
 * fields that read the fragment's shared state (initialItem, sessionId, playerView) when their
 * requests start, and shareCallback builds a page URL from detailItem and posts it to get a short
 * link for the share sheet.
 */
package app.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.content.Analytics;
import app.content.AppUtils;
import app.dialog.HttpRequestTask;
import app.dialog.UiHelper;
import app.model.Actor;
import app.model.ContentItem;
import app.model.Show;
import app.model.UserProfile;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import java.util.HashMap;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state belongs to the instance: the views bound in onCreateView, the item being shown, the
 * playback flags, and the two handlers that drive the delayed start and the beacon loop.
 */
public class HomeSliderFragment extends androidx.fragment.app.Fragment {
    public ImageView thumbnailImage;
    public ImageView replayButton;
    public ImageView volumeButton;
    public CustomExoPlayer playerView;
    public ProgressBar progressBar;
    public ImageView nameImage;
    public TextView nameText;
    public TextView descriptionText;
    public TextView categoryText;
    public TextView seasonText;
    public TextView watchNowButton;
    public TextView favouriteButton;
    public ImageView infoButton;
    public ImageView cancelButton;
    public LinearLayout detailLayout;
    public FlowLayout actorLayout;
    public ImageView topTagImage;
    public TextView top10Text;
    public LinearLayout topTagLayout;
    public ImageView exclusiveImage;
    /**
     * Item read from the "param1" argument in onCreate. The overlay is filled only when it is a
     * Show, and the online and completion requests read their ids from it.
     */
    public ContentItem initialItem;
    public TextView comingSoonText;
    /**
     * The same object as initialItem when that is a Show; onResume uses it to refresh the
     * favourite button from Analytics.cache.
     */
    public Show itemInfo;
    public Show detailItem;
    /**
     * Set only when the Show has a usable stream URL. Being non-null is what lets onResume
     * schedule the preview and lets pausePlayback run its reporting; onResume clears it when
     * requestedFragment is 31.
     */
    public ContentItem currentItem;
    public boolean autoPlayEnabled = true;
    public View genreStartView;
    public TextView parentalGuideText;
    public TextView ageRestrictionText;
    public View productionYearStartView;
    public TextView productionYearText;
    public View parentalGuideBeforeView;
    public View genreEndView;
    public LinearLayout categoryLayout;
    public MainActivity activity;
    /**
     * Replaced with a fresh random id on each startPlayback that has a stream, and sent as
     * "sessionid" by onlineCallback, so the beacons from one preview share one id.
     */
    public String sessionId = "";
    /**
     * Runs only the 90-second beacon loop. It is kept apart from uiHandler so that removing one
     * set of callbacks leaves the other alone.
     */
    public Handler handler = new Handler();
    /**
     * True only when the Show carried a stream URL that is neither empty nor "null"; pausePlayback
     * needs it before doing any reporting.
     */
    public boolean hasStream = false;
    public ImageView shareButton;
    public View hdEndView;
    /**
     * Carries the delayed startPlaybackRunnable. onPause removes it, so a start scheduled three
     * seconds earlier never fires after the page has paused.
     */
    public Handler uiHandler = new Handler();
    /**
     * startPlayback resets this to false; while it is false, pausePlayback sends the completion
     * report.
     */
    public boolean completionSent = false;
    public View rootView;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Puts the item under "param1" and the position under "param2"; onCreate reads the same keys,
     * so the two must stay in step. ContentItem must be Parcelable for putParcelable.
     */
    public static HomeSliderFragment newInstance(ContentItem item, int position) {
        HomeSliderFragment fragment = new HomeSliderFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", item);
        args.putInt("param2", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

        // Arguments are absent when the fragment is built without newInstance. initialItem then
        // stays null and onCreateView leaves the overlay unfilled.
        if (getArguments() != null) {
            initialItem = getArguments().getParcelable("param1");
            getArguments().getInt("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout choice turns on requestedFragment 31, the same value that makes onResume skip
        // preview playback. Both layouts must define every id looked up below.
        rootView = inflater.inflate((activity.requestedFragment == 31) ? R.layout.fragment_home_page_main_slider_net_geo : R.layout.fragment_home_page_main_slider, container, false);
        thumbnailImage = rootView.findViewById(R.id.sub_image1);

        replayButton = rootView.findViewById(R.id.image_replay);
        volumeButton = rootView.findViewById(R.id.image_volume);

        playerView = rootView.findViewById(R.id.video_view);
        progressBar = rootView.findViewById(R.id.progressBar);
        CardView cardView = rootView.findViewById(R.id.cardview_image);
        nameImage = rootView.findViewById(R.id.image_name);
        nameText = rootView.findViewById(R.id.text_name);
        descriptionText = rootView.findViewById(R.id.text_description);
        categoryText = rootView.findViewById(R.id.text_media_category);
        seasonText = rootView.findViewById(R.id.text_media_season);
        watchNowButton = rootView.findViewById(R.id.btn_watch_now);
        favouriteButton = rootView.findViewById(R.id.image_favourite);
        infoButton = rootView.findViewById(R.id.image_info);
        cancelButton = rootView.findViewById(R.id.image_cancel);

        detailLayout = rootView.findViewById(R.id.ll_detail);
        actorLayout = rootView.findViewById(R.id.flowLayout);
        topTagImage = rootView.findViewById(R.id.image_top_tag);
        ImageView eliteTagImage = rootView.findViewById(R.id.image_elite_tag);
        ImageView plusTagImage = rootView.findViewById(R.id.image_plus_tag);
        top10Text = rootView.findViewById(R.id.text_top_10_in);
        LinearLayout tagLayout = rootView.findViewById(R.id.ll_tag_layout);
        topTagLayout = rootView.findViewById(R.id.ll_top_tag);
        comingSoonText = rootView.findViewById(R.id.btn_coming_soon);
        shareButton = rootView.findViewById(R.id.image_share);

        genreStartView = rootView.findViewById(R.id.view_genre_start);
        genreEndView = rootView.findViewById(R.id.view_genre_end);
        parentalGuideText = rootView.findViewById(R.id.img_parental_guide);
        hdEndView = rootView.findViewById(R.id.view_hd_end);
        ageRestrictionText = rootView.findViewById(R.id.img_age_restriction);
        productionYearStartView = rootView.findViewById(R.id.view_production_year_start);
        productionYearText = rootView.findViewById(R.id.text_production_year);
        parentalGuideBeforeView = rootView.findViewById(R.id.view_before_parental_guide);
        exclusiveImage = rootView.findViewById(R.id.image_exclusive);
        categoryLayout = rootView.findViewById(R.id.ll_media_category);

        playerView.setForceFullyStopCast(true);

        // The slider preview hides every transport control and clears the touch listener, so the
        // player area only shows video; playing and muting are driven by this fragment's own
        // buttons.
        playerView.downloadButton.setVisibility(View.GONE);
        playerView.seekbarLayout.setVisibility(View.GONE);
        playerView.fastForwardButton.setVisibility(View.GONE);
        playerView.rewindButton.setVisibility(View.GONE);
        playerView.playPauseButton.setVisibility(View.GONE);
        playerView.fullscreenButton.setVisibility(View.GONE);
        playerView.setOnTouchListener(null);
        playerView.setResizeMode(0);
        // Starts muted. The selected volumeButton and the mute icon mark the muted state, and
        // startPlayback resets both the same way before each stream.
        playerView.setVolume(0);
        volumeButton.setSelected(true);
        volumeButton.setImageResource(R.drawable.ic_volume_mute);
        // Applies the tablet margins once at creation; onConfigurationChanged calls it again when
        // the orientation changes.
        applyPlayerMargins();

        replayButton.setOnClickListener(new HideAndRefreshClickListener(this));
        cancelButton.setOnClickListener(new ControlsClickListener(this));
        volumeButton.setOnClickListener(new VolumeToggleListener(this));
        watchNowButton.setOnClickListener(new PlayMediaClickListener(this));
        infoButton.setOnClickListener(new ActionClickListener(this));
        comingSoonText.setOnClickListener(new OpenSlideClickListener(this));

        if (initialItem != null) {
            // Only Show items fill the overlay. Any other ContentItem leaves the inflated layout
            // as it is, with no listeners on the favourite or share buttons.
            if (initialItem instanceof Show) {
                Show show = (Show) initialItem;
                itemInfo = show;
                // A stream counts only when the URL is non-empty and not the literal text "null",
                // which is treated as missing here and throughout. Only then is currentItem set,
                // which later gates preview playback in onResume.
                if (!TextUtils.isEmpty(show.streamUrl) && !show.streamUrl.equals("null")) {
                    hasStream = true;
                    currentItem = initialItem;
                } else {
                    hasStream = false;
                }
                String thumbnailUrl = show.thumbnailUrl;
                String nameImageUrl = show.nameImageUrl;
                String name = show.displayName;
                String description = show.description;
                String categoryString = show.categories;
                String seasonString = show.season;
                String isFavourite = show.favouriteId;
                String year = show.productionYear;
                String parentalGuide = show.parentalGuide;
                String ageRestriction = show.ageRestriction;
                String topTag = show.topTag;
                String exclusiveFlag = show.exclusive;

                // Starting state: details and thumbnail shown; player, volume and cancel hidden.
                // startPlaybackRunnable flips these later.
                detailLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                volumeButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                thumbnailImage.setVisibility(View.VISIBLE);

                // The label is reset before the type checks, so only the live branch below can
                // change it.
                watchNowButton.setText(activity.getString(R.string.str_watch_now));
                // Live items swap the name artwork for the logo and hide favourite and info but
                // keep share; for other items, hideActions "yes" hides all three. contentType and
                // hideActions are read without null checks, so every Show must carry both.
                if (show.contentType.equals("live")) {
                    nameImageUrl = show.logoUrl;
                    favouriteButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.VISIBLE);
                    infoButton.setVisibility(View.GONE);
                    // For a live item, category "181" switches the button to the listen label.
                    if (((Show)this.initialItem).categoryId != null && ((Show)this.initialItem).categoryId.equalsIgnoreCase("181")) {
                        watchNowButton.setText(activity.getString(R.string.str_listen_now));
                    }
                } else if (show.hideActions.equalsIgnoreCase("yes")) {
                    favouriteButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    infoButton.setVisibility(View.GONE);
                }

                // Relative paths get a fixed CDN prefix, and anything containing "http" is loaded
                // as it is. For example, "img/a.jpg" becomes the prefix followed by "img/a.jpg".
                if (thumbnailUrl != null && !thumbnailUrl.contains("http")) {
                    thumbnailUrl = "https://ads.cdn.mediahost.example/analytics/" + thumbnailUrl;
                }
                // Glide loads into the view asynchronously, using the request options returned by
                // AppUtils.createLoadingDialog.
                Glide.with(activity).load(thumbnailUrl).apply(AppUtils.createLoadingDialog()).into(thumbnailImage);

                // The name shows either as an image or as text, never both. With no usable image
                // URL and no usable name, both are hidden.
                if (!TextUtils.isEmpty(nameImageUrl) && !nameImageUrl.equals("null")) {
                    nameText.setVisibility(View.GONE);
                    nameImage.setVisibility(View.VISIBLE);

                    if (!nameImageUrl.contains("http")) {
                        nameImageUrl = "https://ads.cdn.mediahost.example/analytics/" + nameImageUrl;
                    }
                    Glide.with(activity).load(nameImageUrl).apply(AppUtils.createLoadingDialog()).into(nameImage);
                } else {
                    nameImage.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase("null")) {
                        nameText.setVisibility(View.VISIBLE);
                        nameText.setText(name);
                    } else {
                        nameText.setVisibility(View.GONE);
                    }
                }

                if (!AppUtils.isTablet(activity) || TextUtils.isEmpty(description) || description.equalsIgnoreCase("null")) {
                    descriptionText.setVisibility(View.GONE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                    descriptionText.setText(Html.fromHtml(description));
                }

                if (!TextUtils.isEmpty(exclusiveFlag)) {
                    exclusiveFlag.equalsIgnoreCase("yes");
                }
                exclusiveImage.setVisibility(View.GONE);

                if (show.isTop10.equalsIgnoreCase("yes")) {
                    topTagLayout.setVisibility(View.GONE);
                    topTagImage.setVisibility(View.GONE);
                    top10Text.setVisibility(View.GONE);
                    topTagImage.setImageResource(UiHelper.getTopBannerIcon(topTag));
                    top10Text.setText(getString(R.string.str_at) + " " + show.top10Location);
                } else {
                    topTagImage.setVisibility(View.GONE);
                    top10Text.setVisibility(View.GONE);
                    topTagLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(parentalGuide) || parentalGuide.equals("null")) {
                    parentalGuideText.setVisibility(View.GONE);
                } else {
                    parentalGuideText.setVisibility(View.GONE);
                    parentalGuideText.setText(parentalGuide);
                }

                hdEndView.setVisibility(View.GONE);

                if (TextUtils.isEmpty(ageRestriction) || ageRestriction.equals("null")) {
                    ageRestrictionText.setVisibility(View.GONE);
                } else {
                    ageRestrictionText.setVisibility(View.GONE);
                    ageRestrictionText.setText(ageRestriction);
                }

                productionYearStartView.setVisibility(View.GONE);

                // A year of "0" is handled like a missing one.
                if (TextUtils.isEmpty(year) || year.equals("null") || year.equals("0")) {
                    productionYearText.setVisibility(View.GONE);
                } else {
                    productionYearText.setVisibility(View.VISIBLE);
                    productionYearText.setText(year);
                }
                // The separator before the genre follows the year's visibility, so it appears only
                // when a year is shown.
                genreStartView.setVisibility(productionYearText.getVisibility());

                // requestedFragment 32 hides the season even when one is present.
                if (TextUtils.isEmpty(seasonString) || seasonString.equalsIgnoreCase("null") || activity.requestedFragment == 32) {
                    if (genreEndView != null) {
                        genreEndView.setVisibility(View.GONE);
                    }
                    seasonText.setVisibility(View.GONE);
                } else {
                    seasonText.setVisibility(View.VISIBLE);
                    seasonText.setText(seasonString);
                }

                // Categories appear as one inflated chip per comma-separated entry inside
                // categoryLayout, while the plain categoryText stays hidden.
                if (!TextUtils.isEmpty(categoryString) && !categoryString.equalsIgnoreCase("null")) {
                    categoryText.setVisibility(View.GONE);
                    categoryLayout.setVisibility(View.VISIBLE);

                    if (categoryString.contains(",")) {
                        // Example: "Drama,Comedy" gives two chips, and only the second has its end
                        // separator hidden. Entries are not trimmed, so "Drama, Comedy" shows "
                        // Comedy" with its leading space.
                        String[] categories = categoryString.split(",");
                        for (int v = 0; v < categories.length; ++v) {
                            // Inflated with a null parent, so the chip's root layout attributes
                            // from XML are not applied as layout params; addView gives it default
                            // ones.
                            View categoryView = activity.getLayoutInflater().inflate(R.layout.layout_category_name, null);
                            TextView categoryItemText = categoryView.findViewById(R.id.text_media_category1);
                            View categoryEndView = categoryView.findViewById(R.id.view_text_media_end1);
                            categoryItemText.setText(categories[v]);

                            // no separator after the last category
                            if (v == categories.length - 1) {
                                categoryEndView.setVisibility(View.GONE);
                            }
                            categoryLayout.addView(categoryView);
                        }

                    } else {
                        View categoryView = activity.getLayoutInflater().inflate(R.layout.layout_category_name, null);
                        TextView categoryItemText = categoryView.findViewById(R.id.text_media_category1);
                        View categoryEndView = categoryView.findViewById(R.id.view_text_media_end1);
                        categoryItemText.setText(categoryString);
                        categoryEndView.setVisibility(View.GONE);
                        categoryLayout.addView(categoryView);
                    }

                    categoryText.setText(categoryString);
                    // The separator after the genre can be turned off again by the release-time
                    // branch below when typeId is "297".
                    genreEndView.setVisibility(View.VISIBLE);
                } else {
                    categoryLayout.setVisibility(View.GONE);
                    genreEndView.setVisibility(View.GONE);
                }

                // For typeId "297" the season slot is reused for the release time. releaseTime, in
                // seconds, is multiplied by 1000 to get milliseconds and then formatted by
                // AppUtils.formatDuration; for example, "1700" becomes 1700000. Any exception
                // hides the slot.
                if (!TextUtils.isEmpty(show.typeId) && show.typeId.equalsIgnoreCase("297")) {
                    try {
                        String releaseDate = show.releaseTime;
                        // A value with non-digits, such as "12:30", skips the block and leaves the
                        // season text as set above. An empty string passes isDigitsOnly, makes
                        // parseLong throw, and so ends in the catch; so does a number too long for
                        // a long.
                        if (TextUtils.isDigitsOnly(releaseDate)) {
                            long secondsTime = Long.parseLong(releaseDate) * 1000L;
                            String relativeTime = AppUtils.formatDuration(secondsTime, true);
                            if (TextUtils.isEmpty(relativeTime) || relativeTime.equals("null")) {
                                genreEndView.setVisibility(View.GONE);
                                seasonText.setVisibility(View.GONE);
                            } else {
                                genreEndView.setVisibility(View.VISIBLE);
                                seasonText.setVisibility(View.VISIBLE);
                                seasonText.setText(relativeTime);
                            }
                        }
                    } catch (Exception e) {
                        genreEndView.setVisibility(View.GONE);
                        seasonText.setVisibility(View.GONE);
                    }
                }

                // favouriteId holds an id when the show is a favourite, and empty or "null" means
                // it is not. onResume may override this from Analytics.cache.
                if (!TextUtils.isEmpty(isFavourite) && !isFavourite.equals("null")) {
                    favouriteButton.setSelected(true);
                    favouriteButton.setText(activity.getString(R.string.str_remove_from_favorites));
                } else {
                    favouriteButton.setSelected(false);
                    favouriteButton.setText(activity.getString(R.string.str_add_to_favorite));
                }

                // Cast chips are added in reverse, from index count-1 down to 0. With ten cast
                // members the count is capped, so entries six down to zero are added, in that
                // order.
                if (show.castList != null && show.castList.size() > 0) {
                    // at most seven cast members are shown
                    int count = show.castList.size();
                    if (count > 7) {
                        count = 7;
                    }
                    actorLayout.removeAllViews();
                    actorLayout.setVisibility(View.GONE);
                    for (int i = count - 1; i >= 0; --i) {
                        Actor actor = (Actor) show.castList.get(i);

                        View actorView = getLayoutInflater().inflate(R.layout.cardview_actor_link, null);
                        TextView actorText = actorView.findViewById(R.id.tvText);
                        actorText.setText(Html.fromHtml(actor.fullName));

                        // Each chip gets its own listener that carries that actor.
                        actorText.setOnClickListener(new ChannelClickListener(this, actor));
                        actorLayout.addView(actorView);
                    }
                } else {
                    actorLayout.setVisibility(View.GONE);
                }

                // Coming soon takes the place of the watch button, so exactly one of the two is
                // visible.
                if (!TextUtils.isEmpty(show.comingSoon)
                        && show.comingSoon.equalsIgnoreCase("yes")) {
                    comingSoonText.setVisibility(View.VISIBLE);
                    watchNowButton.setVisibility(View.GONE);
                } else {
                    comingSoonText.setVisibility(View.GONE);
                    watchNowButton.setVisibility(View.VISIBLE);
                }

                // Both listeners get the Show directly and are set only in this Show branch.
                favouriteButton.setOnClickListener(new FavoriteClickListener(this, show));
                shareButton.setOnClickListener(new GenerateShortUrlClickListener(this, show));
            }
        }
        rootView.setOnTouchListener(new NoOpTouchListener());
        return rootView;
    }

    @Override
    public final void onResume() {
        if (activity.requestedFragment != 31) {
            if (currentItem != null) {
                playerView.initPlayer();
                uiHandler.postDelayed(startPlaybackRunnable, 3000);
            }
        } else {
            currentItem = null;
        }
        Show show = itemInfo;
        Analytics.cache.size();
        // Analytics.cache maps show ids to a Boolean favourite flag, and the cast requires Boolean
        // values. When the cache holds this show, its value wins over the favouriteId that came
        // with the item and is written back: show.id for true, the text "null" for false. This
        // matches the empty-or-"null" test in onCreateView.
        if (Analytics.cache != null && show != null && Analytics.cache.size() > 0 && Analytics.cache.containsKey(show.id)) {
            String favouriteId;
            if (((Boolean) Analytics.cache.get(show.id)).booleanValue()) {
                favouriteButton.setSelected(true);
                favouriteButton.setText(activity.getString(R.string.str_remove_from_favorites));
                favouriteId = show.id;
            } else {
                favouriteButton.setSelected(false);
                favouriteButton.setText(activity.getString(R.string.str_add_to_favorite));
                favouriteId = "null";
            }

            show.favouriteId = favouriteId;
        }
        super.onResume();
    }

    /**
     * Stops a running preview and returns the page to its overlay. Only when a stream was set up
     * does it stop the beacon loop, send the completion report, broadcast a pause and swap the
     * views back. The player is released whenever it exists, so this also runs for pages that
     * never played.
     */
    public final void pausePlayback() {
        if (playerView != null && hasStream && currentItem != null) {
            handler.removeCallbacks(beaconRunnable);

            if (!completionSent) {
                String url = "https://beacon.mediahost.example/analytics/index.php/nand/?scope=player&action=completionrate&key=YOUR_ANALYTICS_KEY&app_id=" + "0" + "&user_id=" + "190";
                // completionCallback reads playerView.duration and position when its request
                // starts, to fill the form.
                new HttpRequestTask(activity, 11111, url, completionCallback).execute();
            }

            if (currentItem instanceof Show) {
                Show show = (Show) currentItem;
            }

            // Pairs with the video_play broadcast from startPlaybackRunnable, so receivers
            // registered for this action learn that the preview stopped.
            Intent filter = new Intent("com.wwwurduflixcom.video_pause");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(filter);

            progressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            volumeButton.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            thumbnailImage.setVisibility(View.VISIBLE);

            playerView.setVolume(0);
            volumeButton.setSelected(false);
        }
        if (playerView != null) {
            playerView.releasePlayer();
        }
    }

    @Override
    public final void onPause() {
        uiHandler.removeCallbacks(startPlaybackRunnable);
        pausePlayback();
        super.onPause();
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        applyPlayerMargins();
    }

    /**
     * Tablets only: anchors detailLayout to the bottom at full width and wrap-content height (-1
     * and -2), with 10 dp side margins, and adds a 10 dp bottom margin only in portrait. These are
     * FrameLayout params, so detailLayout's parent must be a FrameLayout. On phones the XML params
     * stay as they are.
     */
    public final void applyPlayerMargins() {
        if (AppUtils.isTablet(activity)) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            int orientation = activity.getResources().getConfiguration().orientation;
            layoutParams.gravity = Gravity.BOTTOM;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.setMargins(AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10), 0);
            } else {
                layoutParams.setMargins(AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10), AppUtils.dpToPx(10));
            }

            if (detailLayout != null) {
                detailLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Static helper that takes the fragment explicitly; startPlaybackRunnable calls it with
     * currentItem. It always re-mutes. Only when the Show's streamUrl is usable does it load the
     * stream, create a session id, start the beacon loop at once and attach the prepared and
     * completion listeners.
     */
    public static void startPlayback(HomeSliderFragment fragment, ContentItem item) {
        // Cleared on each start, so the next pausePlayback sends a completion report for this run.
        fragment.completionSent = false;

        // The empty-string defaults make any non-Show item fall through the stream check without
        // playing.
        String streamUrl = "", streamHeader = "";
        if (item instanceof Show) {
            Show show = (Show) item;
            streamUrl = show.streamUrl;
            streamHeader = show.streamHeader;
        }

        fragment.playerView.setVolume(0f);
        fragment.volumeButton.setSelected(true);
        fragment.volumeButton.setImageResource(R.drawable.ic_volume_mute);

        if (!TextUtils.isEmpty(streamUrl) && !streamUrl.equalsIgnoreCase("null")) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.playerView.playVideo(Uri.parse(streamUrl), "", streamHeader);
            fragment.sessionId = UiHelper.randomId();

            // A delay of 0 sends the first online beacon right away; beaconRunnable then re-posts
            // itself every 90 seconds.
            fragment.handler.postDelayed(fragment.beaconRunnable, 0);
            fragment.thumbnailImage.setVisibility(View.VISIBLE);
            fragment.playerView.setOnPreparedListener(new PlayerReadyListener(fragment, item));
            fragment.playerView.setonCompleteListener(new PlayerStateListener(fragment));
        }
    }

    /**
     * Runs on uiHandler three seconds after onResume. It announces playback with a local
     * video_play broadcast, hides the details, shows the player and starts the stream, reading
     * currentItem when it runs rather than when it was posted.
     */
    public Runnable startPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            Intent filter = new Intent("com.wwwurduflixcom.video_play");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(filter);

            detailLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            thumbnailImage.setVisibility(View.GONE);

            startPlayback(HomeSliderFragment.this, currentItem);
        }
    };

    /**
     * Callback for making a short share link. onStart builds the full page URL and shows a
     * progress dialog, getBody posts it, onResponse parses the reply into successFlag and
     * shortLink, and onSuccess then shares or shows an error. The fields live on this single
     * instance and keep their values between requests.
     */
    public HttpRequestTask.RequestCallback shareCallback = new HttpRequestTask.RequestCallback() {
        String successFlag = "";
        String shortLink = "";
        String fullUrl = "";
        String showId = "";
        // Form key for the id, "show_id" at first; onStart switches it to "video_id" for live
        // items.
        String showIdKey = "show_id";
        String baseUrl;
        ProgressDialog progressDialog;

        @Override
        public void onStart() {
            baseUrl = "https://www.streamsite.example/";

            // Live items are identified by categoryId instead of id, both in the URL path and in
            // the form field.
            showId = detailItem.id;
            String title = detailItem.title;
            boolean isLive = detailItem.contentType.equalsIgnoreCase("live");

            if (isLive) {
                showId = detailItem.categoryId;
            }

            // turn the title into a URL slug
            if (title != null) {
                // Example: "Tom & Jerry: Part 1." becomes "Tom---Jerry--Part-1-". Each listed
                // character maps to a space or a hyphen, and spaces turn into hyphens last, so
                // runs are not collapsed. A double quote first becomes an apostrophe, which the
                // next step turns into a space and so finally a hyphen.
                title = title.trim().replace('\\', '-');
                title = title.replace('"', '\'');
                title = title.replace('%', ' ');
                title = title.replace('\'', ' ');
                title = title.replace('/', ' ');
                title = title.replace('!', ' ');
                title = title.replace('(', ' ');
                title = title.replace(')', ' ');
                title = title.replace('.', '-');
                title = title.replace('#', ' ');
                title = title.replace('*', ' ');
                title = title.replace('&', '-');
                title = title.replace('$', ' ');
                title = title.replace('+', '-');
                title = title.replace('=', ' ');
                title = title.replace(';', ' ');
                title = title.replace(':', ' ');
                title = title.replace('?', ' ');
                title = title.replace(',', ' ');
                title = title.replace('<', ' ');
                title = title.replace('>', ' ');
                title = title.replace('»', ' ');
                title = title.replace('«', ' ');
                title = title.replace(' ', '-');
            }
            // A null title puts the text "null" at the end of the URL through string
            // concatenation.
            fullUrl = baseUrl + "show/tv/" + showId + "/" + title;

            // For a live item, initialItem's category "180" gives a live/tv path and any other
            // category gives live/radio; with no category, the show/tv URL stays. The category
            // comes from initialItem, while the id and title come from detailItem.
            if (detailItem.contentType.equalsIgnoreCase("live")) {
                showIdKey = "video_id";
                if (((Show) initialItem).categoryId != null) {
                    if (((Show) initialItem).categoryId.equalsIgnoreCase("180")) {
                        fullUrl = baseUrl + "live/tv/" + showId + "/" + title;
                    } else {
                        fullUrl = baseUrl + "live/radio/" + showId + "/" + title;
                    }
                }
            }

            // progress dialog
            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.str_loading));
            progressDialog.show();
        }

        @Override
        public void onSuccess() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (successFlag.equals("yes") && !TextUtils.isEmpty(shortLink)) {
                Show show = detailItem;
                String shortDesc = show.displayName;

                if (!(TextUtils.isEmpty(show.description) || detailItem.description.equalsIgnoreCase(
                        "null"))) {
                    shortDesc = shortDesc + "\n" + detailItem.description;
                }
                if (TextUtils.isEmpty(shortDesc) || shortDesc.equalsIgnoreCase(
                        "null")) {
                    shortDesc = "";
                }
                String shareUrl = shortLink + "\n " + shortDesc;
                UiHelper.shareText(activity, shareUrl, shortDesc);
            } else {
                Toast.makeText(activity, activity.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(String e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(activity, e, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onResponse(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("success")) {
                    successFlag = jsonObject.getString("success");
                }
                if (jsonObject.has("data")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject.has("full_shorten_link")) {
                        shortLink = dataObject.getString("full_shorten_link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public okhttp3.RequestBody getBody() {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);

            builder.addFormDataPart("full_url", fullUrl);
            builder.addFormDataPart(showIdKey, showId);
            builder.addFormDataPart("device", "Android");
            builder.addFormDataPart("platform", "App");
            builder.addFormDataPart("app_id", "0");

            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Loop that reschedules itself on handler. Each run posts an online-status request only while
     * the player is playing, then re-posts itself, so the loop continues through buffering or
     * pauses until pausePlayback removes it. Started at 0, it checks at 0, 90 and 180 seconds, and
     * so on.
     */
    public Runnable beaconRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerView.isPlaying()) {
                String url = "https://beacon.mediahost.example/analytics/index.php/crosssitestats/UpdateOnline";
                new HttpRequestTask(activity, 11111, url, onlineCallback).execute();
            }
            // report again every 90 seconds
            handler.postDelayed(beaconRunnable, 90000L);
        }
    };

    /**
     * Fills the online-status form in onStart from initialItem and the signed-in profile; the
     * reply hooks do nothing with the response. For a non-Show initialItem, the fields stay empty
     * strings. The user and channel ids go through UiHelper.encodeBase64, while the video id is
     * sent as it is.
     */
    public HttpRequestTask.RequestCallback onlineCallback = new HttpRequestTask.RequestCallback() {
        String userChannelIdValue = "";
        String userIdValue = "";
        String channelIdValue = "";
        String videoIdValue = "";

        @Override
        public void onStart() {
            if (initialItem != null) {
                if (initialItem instanceof Show) {
                    Show show = (Show) initialItem;
                    userIdValue = UiHelper.encodeBase64("190");
                    channelIdValue = UiHelper.encodeBase64(show.channelId);
                    videoIdValue = show.videoId;

                    // With no signed-in profile, channel_user_id is sent empty.
                    UserProfile profile = MyApplication.getInstance().getHelper().getUserData();
                    if (profile != null) {
                        userChannelIdValue = profile.id;
                    } else {
                        userChannelIdValue = "";
                    }
                }
            }
        }

        public void onSuccess() {
        }

        @Override
        public void onError(String e) {
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public okhttp3.RequestBody getBody() {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);
            builder.addFormDataPart("userid", userIdValue);
            builder.addFormDataPart("browserOS", "Android");
            builder.addFormDataPart("videoid", videoIdValue);
            builder.addFormDataPart("channelid", channelIdValue);
            // sessionId is read when the body is built, so it is the id of the current
            // startPlayback run.
            builder.addFormDataPart("sessionid", sessionId);
            builder.addFormDataPart("domain", "");
            builder.addFormDataPart("device", "3");
            builder.addFormDataPart("channel_user_id", userChannelIdValue);

            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Fills the completion form in onStart from the player's duration and position, each divided
     * by 1000 to whole seconds, plus ids, the stored country and IP, and the current time; replies
     * are ignored.
     */
    public HttpRequestTask.RequestCallback completionCallback = new HttpRequestTask.RequestCallback() {
        String videoId = "", duration = "0", paused = "0", isCompleted = "no", channelId = "";
        String userChannelId = "";
        String country = "", ip = "", time = "";

        @Override
        public void onStart() {
            if (initialItem != null) {
                if (initialItem instanceof Show) {
                    Show show = (Show) initialItem;
                    long dur = playerView.duration / 1000;
                    long pause = playerView.position / 1000;
                    duration = String.valueOf(dur);
                    paused = String.valueOf(pause);
                    // Example: a duration of 600000 ms and a position of 597000 ms give 600 and
                    // 597, so remain is 3; the report says completed and paused is set to 600.
                    // With a position of 590000, remain is 10 and paused stays 590. A duration and
                    // position of 0 give a remain of 0, which also counts as completed.
                    long remain = dur - pause;
                    isCompleted = "no";
                    // less than five seconds left counts as completed
                    if (remain < 5) {
                        isCompleted = "yes";
                        paused = duration;
                    }

                    UserProfile profile = MyApplication.getInstance().getHelper().getUserData();
                    if (profile != null) {
                        userChannelId = profile.id;
                    } else {
                        userChannelId = "";
                    }
                    // Null ids keep the current value, which is empty at first, so the form never
                    // gets a null part.
                    if (show != null && show.videoId != null) {
                        videoId = show.videoId;
                    }
                    if (show != null && show.channelId != null) {
                        channelId = show.channelId;
                    }

                    // Country and IP come from stored values read through getDecodedString, with
                    // an empty string when nothing is stored.
                    country = MyApplication.getInstance().getHelper().getDecodedString("saved_country_name", "");
                    ip = MyApplication.getInstance().getHelper().getDecodedString("saved_country_ip", "");
                    // The time is formatted as year-month-day hour:minute:second at the moment the
                    // request starts.
                    time = AppUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                }
            }
        }

        public void onSuccess() {
        }

        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onError(String e) {
        }

        @Override
        public okhttp3.RequestBody getBody() {
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
            builder.setType(okhttp3.MultipartBody.FORM);

            builder.addFormDataPart("duration", duration);
            builder.addFormDataPart("paused", paused);
            builder.addFormDataPart("user_id", "190");
            builder.addFormDataPart("parent_url", "");
            builder.addFormDataPart("videoid", videoId);
            builder.addFormDataPart("time", time);
            builder.addFormDataPart("is_completed", String.valueOf(isCompleted));
            builder.addFormDataPart("channel_userid", userChannelId);
            builder.addFormDataPart("channelid", channelId);
            builder.addFormDataPart("platform", "Android");
            builder.addFormDataPart("country", country);
            builder.addFormDataPart("ip", ip);

            return builder.build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };
}
