/*
 * Supplies the Cast framework's configuration: the receiver app, launch and session-resume
 * behaviour, and media options that tie the notification, its buttons and the artwork choice to
 * ExpandedControlsActivity and SessionMediaSelector. getCastOptions builds the notification
 * options first, nests them in CastMediaOptions, then wraps those in CastOptions.
 */
package com.my.tv.exoplayermodule.services;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;
import com.my.tv.exoplayermodule.cast.ExpandedControlsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CastOptionsProvider implements OptionsProvider {

    private static final String RECEIVER_APP_ID = "CC1AD845";     // Default media receiver

    /**
     * Use Options to change settings, receiver app id, media options, and other custom settings
     *
     * @param context Context
     * @return CastOptions
     */
    @Override
    public CastOptions getCastOptions(Context context) {

        NotificationOptions.Builder notificationBuilder = new NotificationOptions.Builder();
        // Three notification buttons, whose order defines the indices used below.
        List buttonActions = Arrays.asList(new String[]{"com.google.android.gms.cast.framework.action.SKIP_NEXT",
                "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                "com.google.android.gms.cast.framework.action.STOP_CASTING"});

        // Indices into buttonActions for the compact notification: 1 is TOGGLE_PLAYBACK and 2 is
        // STOP_CASTING.
        int[] compatButtonActionsIndicies = new int[]{1, 2};

        if (buttonActions == null) {
            throw new IllegalArgumentException("When setting actions to null, you must also set compatActionIndices to null.");
        }
        int size = buttonActions.size();
        // Throws before setActions if the list has fewer than two entries or if an index falls
        // outside it; with three actions, indices 1 and 2 both pass the 0..2 range check.
        if (2 > size) {
            throw new IllegalArgumentException(String.format(Locale.ROOT, "Invalid number of compat actions: %d > %d.",
                    Integer.valueOf(2), Integer.valueOf(size)));
        }
        for (int i = 0; i < 2; i++) {
            int actionIndex = compatButtonActionsIndicies[i];
            if (actionIndex < 0 || actionIndex >= size) {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Index %d in compatActionIndices out of range: [0, %d]", Integer.valueOf(actionIndex),
                        Integer.valueOf(size - 1)));
            }
        }
        notificationBuilder.setActions(buttonActions, compatButtonActionsIndicies);
        // Tapping the notification opens the expanded controller.
        notificationBuilder.setTargetActivityClassName(ExpandedControlsActivity.class.getName());
        NotificationOptions mediaOptions = notificationBuilder.build();

        new NotificationOptions.Builder().build();

        ImagePicker mediaSelector = new SessionMediaSelector();
        final String expandedControllerActivityName = ExpandedControlsActivity.class.getName();
        // Links the notification, the expanded controller and artwork selection, with the
        // library's MediaIntentReceiver named as the receiver for media intents.
        CastMediaOptions notificationOptions = new CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setExpandedControllerActivityClassName(expandedControllerActivityName)
                .setImagePicker(mediaSelector)
                .setNotificationOptions(mediaOptions)
                .build();

        LaunchOptions discoveryOptions = new LaunchOptions();
        // Relaunches the receiver app when a session starts, even if it is already running.
        discoveryOptions.setRelaunchIfRunning(true);
        // Left empty, so no custom message namespaces are declared.
        ArrayList supportedNamespaces = new ArrayList<>();
        new LaunchOptions();

        // Sessions end without stopping the receiver app, saved sessions are resumed, and the
        // reconnection service is enabled.
        return new CastOptions.Builder()
                .setReceiverApplicationId(RECEIVER_APP_ID)
                .setSupportedNamespaces(supportedNamespaces)
                .setStopReceiverApplicationWhenEndingSession(false)
                .setLaunchOptions(discoveryOptions)
                .setResumeSavedSession(true)
                .setCastMediaOptions(notificationOptions)
                .setEnableReconnectionService(true)
                .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
                .build();
    }


    /**
     * Picks artwork per request: the first image when there is only one or the hint type is 0,
     * otherwise the second; for example, three images with type 2 give images[1]. Null or
     * image-less metadata yields null, and hints is read before that check, so it must not be
     * null.
     */
    public static final class SessionMediaSelector extends ImagePicker {
        @Override
        public final WebImage onPickImage(MediaMetadata metadata, ImageHints hints) {
            int type = hints.getType();
            if (metadata != null && metadata.hasImages()) {
                List images = metadata.getImages();
                return (WebImage) (images.size() == 1 || type == 0 ? images.get(0) : images.get(1));
            }
            return null;
        }
    }

    /**
     * No additional session providers; returns null.
     *
     * @param context Context
     * @return List<SessionProvider>
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

}
