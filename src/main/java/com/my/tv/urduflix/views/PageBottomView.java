/*
 * Drives the bottom bar: six navigation buttons plus a mini player for SongService playback.
 * Inflation wires every button and the seek bar to this object. Navigation clicks relaunch
 * MainActivity with a fragment index, while player clicks stop the service or broadcast play and
 * pause actions. refreshPlayback registers playbackReceiver on the hosting activity and syncs the
 * mini player with SongService's static fields and PlaybackState. After that, broadcasts update
 * icons, titles, visibility and the seek bar, and user drags on the seek bar are broadcast back.
 * unregisterActions removes the receiver again.
 */
package com.my.tv.urduflix.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.SongService;
import com.wwwurduflixcom.R;

import app.dialog.DialogFactory;

import player.PlaybackState;

import app.content.AppUtils;

import app.service.ServiceUtils;

/**
 * A single listener object serves every button and the seek bar, so onClick dispatches on the
 * clicked view's id.
 */
public class PageBottomView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The hosting activity, used to start and stop SongService, to send and receive broadcasts and
     * to relaunch MainActivity.
     */
    public MainActivity activity;
    // controller views
    public TextView nowPlayingName;
    public ImageView playPauseButton;
    /**
     * The whole mini player. It is hidden on close, on delete, on an error or blocked playback,
     * and whenever refreshPlayback finds no running service.
     */
    public ViewGroup playerContainer;
    public LinearLayout nowPlayingParent;
    // seek bar layout views
    public LinearLayout seekbarLayout;
    public TextView currentDuration;
    public TextView totalDuration;
    /**
     * Its max and progress are taken straight from the total and progress extras of the seek
     * broadcast.
     */
    public SeekBar seeker;
    /**
     * Made visible by the loading broadcast and hidden again by the prepared broadcast.
     */
    public ProgressBar progressBar;
    public ImageView closeButton;
    public ImageView mediaImage;
    /**
     * The navigation buttons. setSelected clears all six before highlighting the clicked one.
     */
    public BottomBarSingleView homeButton;
    public BottomBarSingleView liveButton;
    public BottomBarSingleView programButton;
    public BottomBarSingleView seriesButton;
    public BottomBarSingleView movieButton;
    public BottomBarSingleView profileButton;



    public PageBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires this view to be inflated with a MainActivity context; any other
        // context throws ClassCastException here.
        this.activity = (MainActivity) context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        try {
            // Every lookup and listener happens before addView at the end of the block. If any
            // step throws, the catch skips addView and the layout is never attached.
            View childView = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_bottom_view, this, false);
            RelativeLayout topView = childView.findViewById(R.id.bottom_parent_layout);
            homeButton = childView.findViewById(R.id.btn_home);
            liveButton = childView.findViewById(R.id.btn_live);
            programButton = childView.findViewById(R.id.btn_program);
            seriesButton = childView.findViewById(R.id.btn_series);
            movieButton = childView.findViewById(R.id.btn_movie);
            profileButton = childView.findViewById(R.id.btn_profile);
            nowPlayingParent = childView.findViewById(R.id.ll_text_playing_media_parent);
            nowPlayingName = childView.findViewById(R.id.text_playing_media_name);
            playPauseButton = childView.findViewById(R.id.btn_play_pause);
            playerContainer = childView.findViewById(R.id.rl_player);
            seekbarLayout = childView.findViewById(R.id.rl_seekbar);
            currentDuration = childView.findViewById(R.id.seek_current_duration);
            totalDuration = childView.findViewById(R.id.seek_total_duration);
            seeker = childView.findViewById(R.id.seeker);
            progressBar = childView.findViewById(R.id.progress_player);
            closeButton = childView.findViewById(R.id.btn_close_playback);
            mediaImage = childView.findViewById(R.id.image_media_1);

            // The program tab is hidden but still gets a listener and content, so showing it needs
            // no further wiring.
            programButton.setVisibility(GONE);
            // Selecting a TextView is what lets a marquee run when the layout enables one.
            nowPlayingName.setSelected(true);
            seeker.setOnSeekBarChangeListener(this);
            liveButton.setOnClickListener(this);
            programButton.setOnClickListener(this);
            seriesButton.setOnClickListener(this);
            movieButton.setOnClickListener(this);
            homeButton.setOnClickListener(this);
            profileButton.setOnClickListener(this);
            playPauseButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            homeButton.setContent(R.drawable.ic_bottom_home_svg, activity.getString(R.string.bottom_bar_home));
            programButton.setContent(R.drawable.ic_bottom_program_svg, activity.getString(R.string.bottom_bar_program));
            seriesButton.setContent(R.drawable.ic_bottom_series_svg, activity.getString(R.string.bottom_bar_series));
            liveButton.setContent(R.drawable.ic_bottom_live_svg, activity.getString(R.string.bottom_bar_live));
            movieButton.setContent(R.drawable.ic_bottom_movie_svg, activity.getString(R.string.str_movies));
            profileButton.setContent(R.drawable.ic_bottom_profile_svg, activity.getString(R.string.str_my_profile));
            // The now-playing row is laid out right-to-left only when the language matches this
            // Arabic-script value, ignoring case. A null language falls back to left-to-right.
            String lang = MyApplication.getInstance().getHelper().getShowLanguage();
            if (lang != null && lang.equalsIgnoreCase("عربي")) {
                nowPlayingParent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                nowPlayingParent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            addView(childView);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onClick(View v) {
        // Play/pause and close leave the navigation highlight where it was.
        if (v.getId() != R.id.btn_close_playback && v.getId() != R.id.btn_play_pause) {
            setSelected(v);
        }
        // Each tab case stores its own label under nav_name. The profile and player cases add
        // nothing.
        final Bundle eventInfo = new Bundle();
        // A value of -1 means no navigation. Only the five tab cases and profile change it.
        int clickedMenuIndex = -1;
        switch (v.getId()) {
            case R.id.btn_home:
                clickedMenuIndex = 4; // HOME
                eventInfo.putString("nav_name", "الرئيسية");
                break;
            case R.id.btn_live:
                clickedMenuIndex = 10; // LIVE
                eventInfo.putString("nav_name", "البث المباشر");
                break;
            case R.id.btn_program:
                clickedMenuIndex = 3; // PROGRAM
                eventInfo.putString("nav_name", "البرامج");
                break;
            case R.id.btn_series:
                clickedMenuIndex = 2; //SERIES
                eventInfo.putString("nav_name", "المسلسلات");
                break;
            case R.id.btn_movie:
                clickedMenuIndex = 32; //MOVIES
                eventInfo.putString("nav_name", "الأفلام");
                break;
            case R.id.btn_profile:
                // Profile leads to index 18 when the helper holds user data and to 19 otherwise.
                if (MyApplication.getInstance().getHelper().getUserData() != null) {
                    clickedMenuIndex = 18;
                } else {
                    clickedMenuIndex = 19;
                }
                break;
            case R.id.btn_close_playback: {
                // Stops the service and hides the mini player right away, without waiting for a
                // delete broadcast.
                Intent stopServiceIntent = new Intent(activity, SongService.class);
                activity.stopService(stopServiceIntent);
                playerContainer.setVisibility(GONE);
                break;
            }
            case R.id.btn_play_pause: {
                String action;
                // Only a broadcast goes out here. While the receiver is registered, it swaps the
                // icon when the action arrives: paused leads to a play action, which shows the
                // pause icon.
                if (PlaybackState.paused) {
                    action = "com.wwwurduflixcom.ic_notification_play";
                } else {
                    action = "com.wwwurduflixcom.ic_notification_pause";
                }
                Intent intent = new Intent();
                intent.setAction(action);
                activity.sendBroadcast(intent);
                break;
            }
        }
        if (clickedMenuIndex != -1) {
            // Relaunches MainActivity with req_frag set to the index; for example, tapping series
            // sends 2.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("req_frag", clickedMenuIndex);
            activity.startActivity(intent);
        }
    }

    /**
     * Registers the receiver first so later broadcasts reach this view. If SongService is running,
     * it then rebuilds the mini player from the service's title, subtitle and live flag and from
     * PlaybackState.paused; otherwise it hides the player.
     */
    public final void refreshPlayback() {
        try {
            String serviceName = SongService.class.getName();
            ServiceUtils.isServiceRunning(activity, serviceName);
            registerActions();
            if (ServiceUtils.isServiceRunning(activity, SongService.class.getName())) {
                playerContainer.setVisibility(VISIBLE);
                String lang = MyApplication.getInstance().getHelper().getShowLanguage();
                // songTitle is shown for the Arabic-script language value and subtitle for any
                // other value, including null. The receiver repeats this rule below.
                if (lang != null && lang.equalsIgnoreCase("عربي")) {
                    nowPlayingName.setText(SongService.songTitle);
                } else {
                    nowPlayingName.setText(SongService.subtitle);
                }
                Glide.with(activity)
                        .load("")
                        .apply(AppUtils.createLoadingDialog())
                        .into(mediaImage);

                if (SongService.isLiveMode) {
                    seekbarLayout.setVisibility(GONE);
                } else {
                    seekbarLayout.setVisibility(VISIBLE);
                }
                // The icon shows what a tap will do: play while paused, pause while playing.
                if (PlaybackState.paused) {
                    playPauseButton.setImageResource(R.drawable.ic_play_controller_svg);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_pause_controller_svg);
                }
            } else {
                playerContainer.setVisibility(GONE);
            }
        } catch (Exception d) {

        }
    }

    /**
     * Each action is matched exactly. A null intent or action, or any unlisted action, leaves the
     * view unchanged.
     */
    public BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_play")) {
                    // A play action means playback is resuming, so the button now offers pause.
                    playPauseButton.setImageResource(R.drawable.ic_pause_controller_svg);
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_pause")) {
                    playPauseButton.setImageResource(R.drawable.ic_play_controller_svg);
                } else if (intent.getAction().equals("com.wwwurduflixcom.delete")) {
                    playerContainer.setVisibility(GONE);
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_loading")) {
                    // Loading keeps the container visible but hides every control except the
                    // progress bar.
                    playerContainer.setVisibility(VISIBLE);
                    progressBar.setVisibility(VISIBLE);
                    seekbarLayout.setVisibility(GONE);
                    playPauseButton.setVisibility(GONE);
                    closeButton.setVisibility(GONE);
                    nowPlayingName.setVisibility(GONE);
                    mediaImage.setVisibility(GONE);
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_prepared")) {
                    // Restores the controls hidden by the loading broadcast and removes the
                    // progress bar, while the media image stays hidden.
                    nowPlayingName.setVisibility(VISIBLE);
                    mediaImage.setVisibility(GONE);
                    playPauseButton.setVisibility(VISIBLE);
                    closeButton.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);

                    String lang = MyApplication.getInstance().getHelper().getShowLanguage();
                    if (lang != null && lang.equalsIgnoreCase("عربي")) {
                        nowPlayingName.setText(SongService.songTitle);
                    } else {
                        nowPlayingName.setText(SongService.subtitle);
                    }
                    if (!SongService.isLiveMode) {
                        seekbarLayout.setVisibility(VISIBLE);
                    } else {
                        seekbarLayout.setVisibility(GONE);
                    }
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_error")) {
                    // A generic error stops the service and hides the player; unlike the geo and
                    // rights errors, it shows no dialog.
                    Intent stopServiceIntent = new Intent(activity, SongService.class);
                    activity.stopService(stopServiceIntent);
                    playerContainer.setVisibility(GONE);
                } else if (intent.getAction().equals("com.wwwurduflixcom.broadcastseekbar123")) {
                    // Missing extras default to 0. The seek bar max becomes the total, so progress
                    // maps directly: total 600 and progress 150 put the thumb at one quarter.
                    int totalDurationVal = intent.getIntExtra("total", (0));
                    int currentDurationVal = intent.getIntExtra("progress", (0));
                    int progressValue = intent.getIntExtra("progress", 0);
                    String totalTime = AppUtils.formatDurationCompact(totalDurationVal, false);
                    String currentTime = AppUtils.formatDurationCompact(currentDurationVal, false);
                    // The current-time text carries the " / " separator, so the two views read as
                    // current / total.
                    currentDuration.setText(currentTime + " / ");
                    totalDuration.setText(totalTime);
                    seeker.setMax(totalDurationVal);
                    // This programmatic setProgress reaches onProgressChanged with fromUser false,
                    // so no seek is broadcast back.
                    seeker.setProgress(currentDurationVal);

                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_show_changed")) {
                    // After a show change, only the title is refreshed, using the same language
                    // rule.
                    String lang = MyApplication.getInstance().getHelper().getShowLanguage();
                    if (lang != null && lang.equalsIgnoreCase("عربي")) {
                        nowPlayingName.setText(SongService.songTitle);
                    } else {
                        nowPlayingName.setText(SongService.subtitle);
                    }
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_digital_rights_error")) {
                    Intent stopServiceIntent = new Intent(activity, SongService.class);
                    // The dialog is shown before the service stops, with the rights message; the
                    // geo-block branch below differs only in its message.
                    DialogFactory.showNotAllowedDialog(activity, activity.getString(R.string.str_digital_rights_live));
                    activity.stopService(stopServiceIntent);
                    playerContainer.setVisibility(GONE);
                } else if (intent.getAction().equals("com.wwwurduflixcom.ic_notification_geo_block_error")) {
                    Intent stopServiceIntent = new Intent(activity, SongService.class);
                    DialogFactory.showNotAllowedDialog(activity, activity.getString(R.string.str_no_allow_in_your_country_live));
                    activity.stopService(stopServiceIntent);
                    playerContainer.setVisibility(GONE);
                }
            }
        }
    };

    /**
     * Covers every action that playbackReceiver handles. refreshPlayback calls this on each run,
     * and the registration belongs to the activity rather than the view.
     */
    public final void registerActions() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_play");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_pause");
        intentFilter.addAction("com.wwwurduflixcom.delete");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_loading");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_prepared");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_error");
        intentFilter.addAction("com.wwwurduflixcom.broadcastseekbar123");
        intentFilter.addAction("com.wwwurduflixcom.ic_show_changed");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_geo_block_error");
        intentFilter.addAction("com.wwwurduflixcom.ic_notification_digital_rights_error");
        activity.registerReceiver(playbackReceiver, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered; the catch absorbs it, so this can be called unconditionally.
     */
    public final void unregisterActions() {
        try {
            // the receiver is registered on the activity, so it is unregistered there too
            activity.unregisterReceiver(playbackReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Overloads View.setSelected(boolean). It clears all six navigation buttons, then highlights
     * v, so passing null leaves none highlighted.
     */
    public void setSelected(View v) {
        try {
            programButton.setSelected(false);
            seriesButton.setSelected(false);
            liveButton.setSelected(false);
            movieButton.setSelected(false);
            homeButton.setSelected(false);
            profileButton.setSelected(false);

            if (v != null)
                v.setSelected(true);
        } catch (Exception e) {
        }
    }

    /**
     * Only user drags are forwarded. The seek_position extra carries the same units as the
     * progress extra that set the seek bar.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            Intent intent = new Intent();
            intent.setAction("com.wwwurduflixcom.broadcastseekbar_activity");
            intent.putExtra("seek_position", progress);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Nothing happens on touch start or stop, because onProgressChanged already broadcasts every
     * user move.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
