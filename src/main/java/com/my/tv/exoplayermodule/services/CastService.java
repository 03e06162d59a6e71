/*
 * Started service that keeps the cast controls running: on creation it registers one
 * CastActionReceiver for cast actions that arrive both as app-private system broadcasts and,
 * through localReceiver, as LocalBroadcastManager broadcasts. When stopped it announces delete to
 * local listeners, clears the stored recent device, then unregisters both receivers.
 */
package com.my.tv.exoplayermodule.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import castcontrol.CastActionReceiver;

import app.player.PlayerSource;

public class CastService extends Service {
    public static final int defaultValue = 0;

    public CastService service;
    public CastActionReceiver mediaReceiver;

    public CastService() {
    }

    /**
     * Forwards local broadcasts to the same CastActionReceiver that handles the system ones, so
     * both channels share one handler.
     */
    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                int value = CastService.defaultValue;
                mediaReceiver.onReceive(context, intent);
            }
        }
    };

    @Override
    public final void onCreate() {
        // Set before registration because the LocalBroadcastManager calls and sendAction use it as
        // their context.
        service = this;
        mediaReceiver = new CastActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("adtv.cast.ic_notification_loading");
        filter.addAction("adtv.cast.ic_notification_prepared");
        filter.addAction("adtv.cast.ic_notification_error");
        filter.addAction("adtv.cast.home");
        filter.addAction("adtv.cast.ic_notification_play");
        filter.addAction("adtv.cast.ic_notification_pause");
        filter.addAction("adtv.cast.delete");
        filter.addAction("adtv.cast.broadcastseekbar_change");
        filter.addAction("adtv.cast.ic_volume_change");
        // From API 33 the not-exported flag keeps other apps' broadcasts out; earlier versions
        // lack this overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mediaReceiver, filter);
        }
        LocalBroadcastManager.getInstance(service).registerReceiver(localReceiver, filter);

        super.onCreate();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the intent can be null; the exception this raises is caught and
        // the service keeps running.
        try {
            PlayerSource initData = (PlayerSource) intent.getParcelableExtra("videoMetaData");
            if (initData != null) {
            }
        } catch (Exception exc) {

        }
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        try {
            // Sent first, while localReceiver is still registered, so local listeners and
            // mediaReceiver both handle delete.
            sendAction("adtv.cast.delete");
            SharedPreferences prefs = getSharedPreferences("MultiCast", MODE_PRIVATE);
            // commit writes synchronously, so the cleared device id is stored before the service
            // finishes.
            prefs.edit().putString("recentDeviceId", "").commit();
        } catch (Exception ex) {
        }
        // Unregistering only now is fine, since sendBroadcastSync has already delivered delete.
        unregisterReceiver(mediaReceiver);
        LocalBroadcastManager.getInstance(service).unregisterReceiver(localReceiver);

        super.onDestroy();
    }

    @Override
    public final void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    public final void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // The extra is set explicitly to null, so receivers that read "parcelable" get null.
        intent.putExtra("parcelable", (Parcelable) null);
        // Delivered before it returns, as onDestroy unregisters the local receiver right after.
        LocalBroadcastManager.getInstance(service).sendBroadcastSync(intent);
    }
}
