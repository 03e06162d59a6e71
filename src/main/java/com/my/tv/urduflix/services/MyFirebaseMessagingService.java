/*
 * Turns an incoming data message into a system notification that opens MainActivity at a screen
 * chosen from the message's ids. The payload is read into fields, a fragment code and id are
 * picked by priority, and an optional image is downloaded to show as a big picture. Messages with
 * an empty data map produce nothing here.
 */
package com.my.tv.urduflix.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.my.tv.urduflix.MainActivity;
import com.wwwurduflixcom.R;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Overwritten by every message, so only the latest message's values are kept.
     */
    public String channelId, showId, seasonId, videoId, title, body;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String.valueOf(remoteMessage.getData());
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            channelId = data.getOrDefault("channel_id", null);
            String categoryId = data.getOrDefault("category_id", null);
            showId = data.getOrDefault("show_id", null);
            seasonId = data.getOrDefault("season_id", null);
            videoId = data.getOrDefault("video_id", null);
            String audioId = data.getOrDefault("audio_id", null);
            String newsId = data.getOrDefault("news_id", null);
            title = data.getOrDefault("title", null);
            body = data.getOrDefault("body", null);
            String imageUrl = data.getOrDefault("image_url", null);
            String isRadio = data.getOrDefault("is_radio", null);
            String id = "";
            int requestFragment;
            // Routing order: video id (code 7), then show id (6), then a radio channel with
            // is_radio "1" (10), otherwise 4 with an empty id. Empty values and the text "null"
            // count as absent; e.g. show_id "12" with no video_id gives id "12" and code 6.
            if (!TextUtils.isEmpty(videoId) && !videoId.equalsIgnoreCase("null")) {
                id = videoId;
                requestFragment = 7;
            } else if (!TextUtils.isEmpty(showId) && !showId.equalsIgnoreCase("null")) {
                id = showId;
                requestFragment = 6;
            } else if (!TextUtils.isEmpty(channelId) && !channelId.equalsIgnoreCase("null") && !TextUtils.isEmpty(isRadio) && isRadio.equalsIgnoreCase("1")) {
                id = channelId;
                requestFragment = 10;
                // For radio, the season extra carries the is_radio value, which is "1" on this
                // branch.
                seasonId = isRadio;
            } else if (!TextUtils.isEmpty(channelId) && !channelId.equalsIgnoreCase("null")) {
                // A plain channel id leads to code 4 like the fallback, and its id is not passed
                // on.
                requestFragment = 4;
            } else {
                requestFragment = 4;
            }

            Intent intent;
            //Create the intent that'll fire when the user taps the notification//
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("media_id", id);
            intent.putExtra("season_id", seasonId);
            intent.putExtra("req_frag", requestFragment);
            intent.putExtra("data_type", 4);
            intent.putExtra("from_notification", true);
            // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String NOTIFY_CHANNEL_ID = getString(R.string.default_notification_channel_id);

            Bitmap bitmap;
            // The image is fetched synchronously on the thread running this callback; a null or
            // bad URL, or a failed fetch, leaves bitmap null and the notification has no picture.
            try {
                URLConnection connection = new URL(imageUrl).openConnection();
                connection.setDoInput(true);
                connection.connect();
                bitmap = BitmapFactory.decodeStream(connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }

            NotificationCompat.BigPictureStyle notificationStyle = null;

            if (bitmap != null) {
                notificationStyle = new NotificationCompat.BigPictureStyle();
                notificationStyle.setBigContentTitle(title);
                // The summary gets body with HTML tags stripped, while the content text below gets
                // body as sent.
                if (body != null) {
                    notificationStyle.setSummaryText(Html.fromHtml(body).toString());
                }
                notificationStyle.bigPicture(bitmap);
            }


            Uri defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            //Build the notification//
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_notification_icon)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            if (notificationStyle != null)
                notificationBuilder.setStyle(notificationStyle);

            //Send the notification//
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists leaves its importance as it is, so running
            // this for every message does not reset it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel =
                        new NotificationChannel(NOTIFY_CHANNEL_ID,
                                getString(R.string.app_name),
                                NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(mChannel);
            }
            // Fixed id 0, so each new message replaces the previous notification from this
            // service.
            nm.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public final void onDeletedMessages() {
        // Nothing to do when pending messages are dropped.
    }
}
