/*
 * Full-size cast remote view that inflates its own child layout, shows title, target device,
 * artwork, position and volume, and turns button presses and seek-bar drags into broadcasts for
 * CastService. Play/pause goes out as a package-limited system broadcast, while seek and volume
 * changes go through LocalBroadcastManager. Its own receiver listens locally for play, pause,
 * delete and position updates and redraws the controls. setData fills the static parts, and the
 * receiver's registration follows inflation, attach and detach.
 */
package com.my.tv.exoplayermodule.cast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import castcontrol.CastState;

import com.bumptech.glide.Glide;
import com.my.tv.exoplayermodule.services.CastService;
import com.wwwurduflixcom.R;

import model.CastData;

import util.TimeUtils;

public class CastControlBigView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Used for inflation, broadcasts and stopping the service; the delete handler casts it to
     * Activity, so the view must be created with an Activity context.
     */
    public Context context;

    public ViewGroup castParentLayout;
    public ImageView moviePicture, stopButton, playButton, volumeButton;
    /**
     * Last data passed to setData; until then it is null and the volume button does nothing.
     */
    public CastData castData;

    public TextView titleText, subtitleText, positionText, durationText;
    public SeekBar seekBar, volumeSeekBar;
    public ViewGroup volumeLayer;
    public ViewGroup seekerLayout;

    /**
     * Kept from onFinishInflate so onAttachedToWindow can register again after a detach; it stays
     * null if onFinishInflate never ran, and then nothing is registered.
     */
    private IntentFilter receiverFilter;
    /**
     * True while receiver is registered with LocalBroadcastManager, so repeated attach and detach
     * calls pair each registration with one unregistration.
     */
    private boolean receiverRegistered;

    /**
     * Sends through the system rather than LocalBroadcastManager, limited to this app's package;
     * CastService registers its CastActionReceiver as a system receiver for these actions.
     */
    public final void sendAction(String actionName) {
        Intent nextIntent = new Intent();
        nextIntent.setAction(actionName);
        nextIntent.setPackage(context.getPackageName());
        context.sendBroadcast(nextIntent);
    }

    public CastControlBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // Stopping the service runs its onDestroy, which broadcasts the delete action that this
        // view's receiver handles by finishing the host Activity.
        if (viewId == R.id.btn_stop_big) {
            Intent stopIntent = new Intent(context, CastService.class);
            context.stopService(stopIntent);
        } else if (viewId == R.id.btn_play_big) {
            // Sends the action opposite to the current state: while paused it sends play,
            // otherwise pause.
            sendAction(CastState.isPaused ? "adtv.cast.ic_notification_play" : "adtv.cast.ic_notification_pause");
        } else if (viewId == R.id.btn_volume_big) {
            if (castData != null) {
                // Toggles the volume panel, and each time it opens the slider is resynced to the
                // last known volume.
                if (volumeLayer.getVisibility() == View.VISIBLE)
                    volumeLayer.setVisibility(GONE);
                else {
                    volumeSeekBar.setProgress(castData.volume);
                    volumeLayer.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with attachToRoot false so the children can be looked up first and the tree
        // added to this layout below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cast_control_view, this, false);

        castParentLayout = view.findViewById(R.id.cast_parent_layout);
        moviePicture = view.findViewById(R.id.movie_picture);
        titleText = view.findViewById(R.id.text_title);
        subtitleText = view.findViewById(R.id.text_sub_title);
        positionText = view.findViewById(R.id.stream_position);
        durationText = view.findViewById(R.id.stream_duration);
        stopButton = view.findViewById(R.id.btn_stop_big);
        playButton = view.findViewById(R.id.btn_play_big);
        volumeButton = view.findViewById(R.id.btn_volume_big);
        seekBar = view.findViewById(R.id.seekbar_big);
        LinearLayout positionLayer = view.findViewById(R.id.positionLayer);
        volumeLayer = view.findViewById(R.id.volumeLayer);
        volumeSeekBar = view.findViewById(R.id.volumeControlSeekbar);
        TextView volumeTitle = view.findViewById(R.id.volumeTitle);
        seekerLayout = view.findViewById(R.id.ll_seeker);

        stopButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);

        // Only play, pause, delete and the broadcastseekbar123 position update are acted on in
        // receiver; the other actions are received and ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("adtv.cast.ic_notification_play");
        filter.addAction("adtv.cast.ic_notification_pause");
        filter.addAction("adtv.cast.delete");
        filter.addAction("adtv.cast.ic_notification_loading");
        filter.addAction("adtv.cast.ic_notification_prepared");
        filter.addAction("adtv.cast.video_metadata");
        filter.addAction("adtv.cast.broadcastseekbar123");
        filter.addAction("adtv.cast.ic_notification_error");
        // The receiver is registered here and unregistered when the view is detached from its
        // window.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        receiverFilter = filter;
        receiverRegistered = true;

        addView(view);
        // Both bars share this listener, and the callbacks tell them apart by view id.
        volumeSeekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped on the first attach after inflation, because onFinishInflate has already
        // registered the receiver.
        if (!receiverRegistered && receiverFilter != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, receiverFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    public void setData(final CastData data) {
        if (data != null) {
            castData = data;
            // Empty or null fields leave the previous text or image in place.
            if (!TextUtils.isEmpty(data.title))
                titleText.setText(data.title);
            if (!TextUtils.isEmpty(data.deviceName))
                subtitleText.setText(context.getString(R.string.str_casting_to) + " " + data.deviceName);
            if (!TextUtils.isEmpty(data.imageUrl))
                Glide.with(context).load(data.imageUrl).into(moviePicture);
            // The button shows the action it will perform, so a play icon appears while paused.
            if (CastState.isPaused)
                playButton.setImageResource(R.drawable.ic_play_controller_svg);
            else
                playButton.setImageResource(R.drawable.ic_pause_controller_svg);

            // Disabling removes the click listener, and because listeners are only set in
            // onFinishInflate, onClick no longer sees the volume button for this view.
            if (!data.volumeControlEnabled) {
                volumeButton.setOnClickListener(null);
                volumeButton.setClickable(false);
                volumeButton.setBackgroundResource(R.drawable.bg_buttons_disabled);
            } else {
                volumeSeekBar.setProgress(data.volume);
            }
            seekerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The seekBar parameter shadows the field of the same name, and the id check picks the
            // playback bar; while dragging only the label changes, and the seek is sent once in
            // onStopTrackingTouch.
            if (seekBar.getId() == R.id.seekbar_big) {
                positionText.setText(TimeUtils.formatTime(progress));
            } else {
                // Volume bar runs 0..100; the cast session expects 0..1
                float progress1 = seekBar.getProgress();
                // For example, progress 45 gives 0.45; CastService's localReceiver takes this
                // local broadcast and forwards it to CastActionReceiver.
                float volume = (progress1 / 100);
                Intent local = new Intent();
                local.setAction("adtv.cast.ic_volume_change");
                local.putExtra("volume", volume);
                LocalBroadcastManager.getInstance(context).sendBroadcast(local);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getId();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final position in the units of the duration last received; for example, with a
        // max of 3600 and the thumb released at 1800 it sends 1800.
        if (seekBar.getId() == R.id.seekbar_big) {
            int progress = seekBar.getProgress();
            Intent intent = new Intent();
            intent.setAction("adtv.cast.broadcastseekbar_change");
            intent.putExtra("position", progress);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Registered with LocalBroadcastManager only, so it sees only broadcasts sent that way, such
     * as CastService's delete, and not those sent by sendAction.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                intent.getAction();
                if (intent.getAction().equals("adtv.cast.ic_notification_play")) {
                    // Playback is running now, so the button offers pause.
                    playButton.setImageResource(R.drawable.ic_pause_svg);
                } else if (intent.getAction().equals("adtv.cast.ic_notification_pause")) {
                    playButton.setImageResource(R.drawable.ic_play_svg);
                } else if (intent.getAction().equals("adtv.cast.delete")) {
                    ((Activity) CastControlBigView.this.context).finish();
                } else if (intent.getAction().equals("adtv.cast.broadcastseekbar123")) {
                    // -1 marks a missing extra, so the update applies only when both position and
                    // duration are present.
                    int position = intent.getIntExtra("position", -1);
                    int duration = intent.getIntExtra("duration", -1);
                    if (position != -1 && duration != -1) {
                        // Max is set before progress because SeekBar clamps progress to the
                        // current max: with an old max of 100, setting position 500 of 1000 first
                        // would stick at 100.
                        seekBar.setMax(duration);
                        seekBar.setProgress(position);
                        positionText.setText(TimeUtils.formatTime(position));
                        durationText.setText(TimeUtils.formatTime(duration));
                    }
                }
            }
        }
    };
}
