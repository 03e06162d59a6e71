/*
 * Downloads a media file into the app cache, resumes a partial file with an HTTP Range request,
 * then encrypts the finished file and records its key in the download database. Each start intent
 * carries a DownloadItem, and onHandleIntent streams it on the worker thread. Meanwhile a
 * main-thread Handler runs ProgressRunnable every second to save progress and refresh one
 * foreground notification. The notification's Pause and Cancel buttons reach ActionReceiver, which
 * updates the record and sets the shared cancelled flag that stops the read loop. When the service
 * is destroyed, RestoreDownloadTask looks up the next pending or queued download and starts the
 * service again with it, so downloads run one after another.
 */
package com.my.tv.urduflix.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.wwwurduflixcom.R;

import crypto.CipherConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import app.model.DownloadItem;

import app.storage.AppDatabaseHolder;

public class DownloadIntentService extends IntentService {

    /**
     * The item currently being downloaded; ProgressRunnable keeps rescheduling itself only while
     * this is non-null.
     */
    public DownloadItem downloadModel;
    public NotificationManager notificationManager;
    public String channelId;
    /**
     * This service, set in onCreate and used as the Context inside inner classes and background
     * threads.
     */
    public DownloadIntentService service;
    public ActionReceiver receiver;

    /**
     * Shared stop flag: either notification action sets it on a background thread, and the read
     * loop polls it once per chunk.
     */
    public boolean cancelled = false;

    /**
     * Set by each progress tick to the same DownloadItem object as downloadModel; it is null until
     * the service's first tick, so Pause or Cancel pressed before then only sets the stop flag.
     */
    public DownloadItem pausedModel = null;

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        service = DownloadIntentService.this;

        channelId = getString(R.string.default_notification_channel_id);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // On Android O and later a notification needs a channel; low importance keeps the frequent
        // progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        notificationManager = manager;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it is only driven by start intents.
        return null;
    }

    /**
     * Created while the service is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    public Handler handler = new Handler();

    /**
     * Bytes on disk so far, including any resumed part; the worker thread writes it and
     * ProgressRunnable reads it.
     */
    public long downloadedBytes = 0;

    /**
     * Time of the most recent chunk read; 0 until the service's first read.
     */
    public long lastReadTime = 0;

    private final class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            if (downloadModel != null) {
                // Milliseconds from startTime to the last read; before any read lastReadTime is 0,
                // so this is negative and the speed update below is skipped.
                final long startTime = lastReadTime - DownloadIntentService.this.startTime;
                // Elapsed whole seconds: 2500 ms gives 2, and anything under 1000 ms gives 0,
                // which also skips the speed update.
                final long speedInMilis = startTime / 1000;
                // The database write runs on its own thread so the main looper, where this
                // runnable runs, is not blocked.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadItem model = downloadModel;
                        model.downloadedByte = downloadedBytes;
                        model.downloadTime = startTime;

                        if (speedInMilis > 0) {
                            // Bytes per second, e.g. 5,000,000 bytes after 2 s gives 2,500,000,
                            // shown as "2.4 MB/s".
                            model.downloadSpeed = model.downloadedByte / speedInMilis;
                        }
                        pausedModel = model;
                        new AppDatabaseHolder(service).saveDownload(downloadModel);
                    }
                }).start();
                // Uses the speed stored so far, since the thread above may not have updated it
                // yet.
                if (notificationManager != null)
                    notificationManager.notify(NOTIFICATION_NO, buildNotification(downloadModel, downloadModel.totalByte, downloadedBytes, downloadModel.downloadSpeed, false));
                // Reschedules itself every second until removeCallbacks runs after a complete
                // download or in onDestroy.
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    }

    public final ProgressRunnable progressRunnable = new ProgressRunnable();

    public long startTime = 0;
    public Bitmap largeIcon = null;

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Reset for each intent; a flag left over from a paused or cancelled download would
            // otherwise stop this one after its first chunk.
            cancelled = false;
            // A new receiver is registered for each intent and unregistered when the download ends
            // normally or in onDestroy.
            receiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_CANCEL);
            intentFilter.addAction(ACTION_PAUSE);
            intentFilter.addAction("");
            service.registerReceiver(receiver, intentFilter);

            final DownloadItem itemModel = intent.getParcelableExtra("download_model");
            downloadModel = itemModel;
            if (itemModel != null) {
                InputStream input = null;
                OutputStream output = null;
                HttpURLConnection connection = null;

                String fileName;
                File outputFile;
                try {
                    String url = itemModel.mediaDownloadUrl;
                    // The local name is the last path segment of the URL, e.g. "a/b/ep1.mp4" gives
                    // "ep1.mp4"; a null URL throws and the intent is dropped.
                    fileName = url.substring(url.lastIndexOf('/') + 1);
                    outputFile = new File(service.getCacheDir(), fileName);
                } catch (Exception e) {
                    return;
                }
                try {
                    long downloadedLength = 0;

                    // An existing file is a partial download: its length becomes the resume offset
                    // and new data is appended to it.
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                        output = new FileOutputStream(outputFile.getAbsolutePath());
                    } else {
                        downloadedLength = outputFile.length();
                        output = new FileOutputStream(outputFile.getAbsolutePath(), true);
                    }

                    outputFile.getAbsolutePath();

                    // The poster is fetched once, so every later notification can reuse it as the
                    // large icon.
                    largeIcon = downloadBitmap(itemModel.mediaImageUrl);
                    if (notificationManager != null)
                        notificationManager.notify(NOTIFICATION_NO, buildNotification(itemModel, 0, 0, 0, true));

                    handler.postDelayed(progressRunnable, 1000);

                    URL url_ = new URL(itemModel.mediaDownloadUrl);
                    connection = (HttpURLConnection) url_.openConnection();
                    // Asks for the rest of the file, e.g. "bytes=1048576-" when 1 MiB is already
                    // on disk, or "bytes=0-" for a fresh file.
                    connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    Map<String, List<String>> headerFields = connection.getHeaderFields();

                    connection.getHeaderFields();

                    // 200, 201 and 206 are accepted; any other status deletes the partial file and
                    // saves the record with status 4.
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        if (responseCode != HttpURLConnection.HTTP_PARTIAL && downloadedLength > 0) {
                            // The server ignored the Range and sends the whole file, so it is written again from the start.
                            output.close();
                            output = new FileOutputStream(outputFile.getAbsolutePath());
                            downloadedLength = 0;
                        }
                        input = connection.getInputStream();
                        // Reads in 1 MiB chunks.
                        byte data[] = new byte[1024 * 1024];
                        int count;
                        // getContentLength gives -1 when the length is unknown or too large for an
                        // int, so the raw header is tried next.
                        long total = connection.getContentLength();
                        if (total == -1 && headerFields != null && headerFields.containsKey("Content-Length")) {
                            List<String> lengthList = headerFields.get("Content-Length");
                            if (lengthList != null)
                                total = Long.parseLong(lengthList.get(0));
                        }
                        // The server's length covers only the requested range, so the resumed part
                        // is added: 4,000,000 sent after 1,000,000 on disk gives 5,000,000.
                        total += downloadedLength;
                        startTime = System.currentTimeMillis();

                        if (itemModel.downloadTime != 0) {
                            startTime += itemModel.downloadTime;
                        }

                        downloadedBytes = downloadedLength;
                        itemModel.localName = fileName;
                        itemModel.localPath = outputFile.getAbsolutePath();
                        // Status 1, the final name, the path and the total are saved before
                        // reading starts, so the record is already in place when progress ticks
                        // save it again.
                        itemModel.downloadStatus = 1;
                        itemModel.totalByte = total;
                        itemModel.nextDownloadFlag = 0;
                        new AppDatabaseHolder(service).saveDownload(itemModel);
                        // The stop flag is checked only after a chunk arrives, so Pause or Cancel
                        // take effect on the next read; the chunk just read is dropped, not
                        // written.
                        while ((count = input.read(data)) != -1) {
                            if (cancelled)
                                break;
                            downloadedBytes += count;

                            lastReadTime = System.currentTimeMillis();
                            output.write(data, 0, count);
                        }
                        boolean isForwardToEncryption = true;
                        // Only an exact byte match counts as complete. A paused or short download
                        // keeps its partial file for a later Range resume, and a missing length
                        // (-1 plus the resumed size) never matches.
                        if (total != downloadedBytes) {
                            isForwardToEncryption = false;
                        }

                        if (isForwardToEncryption) {
                            // Progress ticks stop here, so the notification keeps the
                            // indeterminate state that encryption posts.
                            handler.removeCallbacks(progressRunnable);

                            // Replaces the downloaded file with its encrypted form and saves the
                            // key and IV; an IOException skips the completion mark and reaches the
                            // outer catch.
                            encryptDownload(service, itemModel);
                            itemModel.downloadStatus = 3;
                            // Completion is marked through the DAO by uid rather than by saving
                            // the whole item.
                            new AppDatabaseHolder(service).database.downloadDao().markCompleted(itemModel.uid);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        connection.disconnect();
                    } else {
                        new File(outputFile.getAbsolutePath()).delete();
                        itemModel.downloadStatus = 4;
                        new AppDatabaseHolder(service).saveDownload(itemModel);
                        // stopSelf is requested and the method returns; the receiver stays
                        // registered until onDestroy unregisters it.
                        stopSelf();
                        return;
                    }
                    try {
                        // unregisterReceiver throws if the receiver is not registered, so errors
                        // here are ignored.
                        service.unregisterReceiver(receiver);
                    } catch (Exception e) {
                    }
                    if (notificationManager != null)
                        notificationManager.cancel(NOTIFICATION_NO);
                    // Returning here skips the failure cleanup below, which would delete the file.
                    return;
                } catch (Exception e) {
                    // Any failure falls through to the cleanup below.
                }
                // Reached after any exception in the download or in encryption: the local file is
                // deleted and, if a progress tick has run, status 4 is stored.
                if (outputFile != null) {
                    new File(outputFile.getAbsolutePath()).delete();
                    if (pausedModel != null) {
                        pausedModel.downloadStatus = 4;
                        new AppDatabaseHolder(service).saveDownload(itemModel);
                    }
                    stopSelf();
                }
            }
        }
    }

    /**
     * Handles the notification's Cancel and Pause broadcasts; each does its work on a new thread
     * and then sets the stop flag for the read loop.
     */
    public final class ActionReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                intent.getAction();
                // Cancel deletes the partial file and the database row of the current item, then
                // stops the loop.
                if (intent.getAction().equals(ACTION_CANCEL)) {
                    DownloadItem model = pausedModel;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (pausedModel != null) {
                                try {
                                    new File(pausedModel.localPath).delete();
                                    new AppDatabaseHolder(service).database.downloadDao().deleteDownload(pausedModel.uid);
                                } catch (Exception e) {
                                }
                            }
                            cancelled = true;
                        }
                    }).start();
                } else if (intent.getAction().equals(ACTION_PAUSE)) {
                    // Pause only saves status 2 and stops the loop; the partial file stays, so the
                    // next run can resume it with a Range request.
                    DownloadItem model = pausedModel;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (pausedModel != null) {
                                pausedModel.downloadStatus = 2;
                                new AppDatabaseHolder(service).saveDownload(pausedModel);
                            }
                            cancelled = true;
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Formats a byte count with binary units and one decimal, e.g. 1536 gives "1.5 KB", or "1.5
     * KB/s" when shortFormat is true. Values under 1024 print as whole bytes, and negative values
     * fall through to the plain "Bytes" form.
     */
    public static String formatBytes(long size, boolean shortFormat) {
        String unit = shortFormat ? "/s" : "";

        if (size >= 0 && size < 1024f) {
            return String.format(Locale.US, "%d B" + unit, size);
        }
        float value = size;
        if (value >= 1024f && value < 1024f * 1024f) {
            return String.format(Locale.US, "%.1f KB" + unit, value / 1024f);
        } else if (value >= 1024f * 1024f && value < 1024f * 1024f * 1024f) {
            return String.format(Locale.US, "%.1f MB" + unit, value / (1024f * 1024f));
        } else if (value >= 1024f * 1024f * 1024f && value < 1024f * 1024f * 1024f * 1024f) {
            return String.format(Locale.US, "%.1f GB" + unit, value / (1024f * 1024f * 1024f));
        } else if (value >= 1024f * 1024f * 1024f * 1024f) {
            return String.format(Locale.US, "%.1f TB" + unit, value / (1024f * 1024f * 1024f * 1024f));
        }
        return size + " Bytes" + unit;
    }

    /**
     * Fetches and decodes an image over HTTPS, rewriting a leading http: to https:. It returns
     * null on any IOException, which includes a null or malformed URL, and also null when the data
     * cannot be decoded.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            if (url != null && !url.contains("http"))
                url = "" + url;
            if (url != null && !url.contains("https") && url.contains("http"))
                url = url.replaceFirst("^http:", "https:");
            URL url_ = new URL(url);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url_.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    public final void onDestroy() {
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        if (notificationManager != null)
            notificationManager.cancel(NOTIFICATION_NO);
        handler.removeCallbacks(progressRunnable);
        new RestoreDownloadTask().execute();
        super.onDestroy();
    }

    /**
     * One id shared by every progress notification and by startForeground, so each update replaces
     * the previous one.
     */
    private static final int NOTIFICATION_NO = 11212;
    /**
     * These action strings are used both by the notification buttons and by the receiver's filter,
     * so the two must match.
     */
    public static final String ACTION_CANCEL = "com.wwwurduflixcom.download_cancel";
    public static final String ACTION_PAUSE = "com.wwwurduflixcom.download_pause";

    // Encrypts the finished download with a fresh random key and IV, which are stored with the download record.
    public final void encryptDownload(DownloadIntentService service, DownloadItem model) throws IOException {
        String fromFile = model.localPath;
        String fileName = model.localName;
        File input = new File(fromFile);
        if (input.exists()) {
            // The suffix goes before the extension, e.g. "ep1.mp4" becomes "ep1_encrypted.mp4" in
            // the same cache folder.
            String format = fileName.substring(fileName.lastIndexOf('.') + 1);
            fileName = fileName.substring(0, fileName.lastIndexOf('.')) + "_encrypted" + "." + format;
            try {
                FileInputStream fis = new FileInputStream(input);
                SecureRandom random = new SecureRandom();
                // A new 16-byte key and a new 16-byte IV are drawn for every file, so each
                // download has its own key.
                byte[] raw = new byte[16];
                byte[] iv = new byte[16];
                random.nextBytes(raw);
                random.nextBytes(iv);

                File outputFile = new File(service.getCacheDir(), fileName);
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }
                OutputStream output = new FileOutputStream(outputFile.getAbsolutePath());

                Cipher cipher = null;
                new CipherConfig();
                SecretKeySpec skeySpec = new SecretKeySpec(raw, CipherConfig.KEY_ALGORITHM);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                try {
                    cipher = Cipher.getInstance(CipherConfig.TRANSFORMATION);
                    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                    e.printStackTrace();
                    e.getMessage();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }
                // Key and IV are Base64-encoded and saved to the record before any data is
                // encrypted.
                String ivs = Base64.encodeToString(iv, Base64.DEFAULT);
                String s = Base64.encodeToString(raw, Base64.DEFAULT);
                model.encryptedIv = ivs;
                model.encryptedKey = s;
                new AppDatabaseHolder(service).saveDownload(model);
                if (notificationManager != null)
                    notificationManager.notify(NOTIFICATION_NO, buildNotification(model, 0, 0, 0, true));

                CipherOutputStream cipherOutputStream = new CipherOutputStream(output, cipher);
                byte data[] = new byte[1024 * 1024];
                int count;
                // Streams the plain file through the cipher in 1 MiB chunks.
                while ((count = fis.read(data)) != -1) {
                    cipherOutputStream.write(data, 0, count);
                }
                cipherOutputStream.flush();
                // Closing the cipher stream finishes the cipher and writes its last block.
                cipherOutputStream.close();
                output.flush();
                output.close();
                fis.close();

                // The encrypted file takes the original path, so localPath in the record still
                // points to it.
                outputFile.renameTo(input);
                outputFile.delete();
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so the caller skips the completion mark.
                throw e;
            }
        }
    }

    /**
     * Builds the download notification and also calls startForeground with it, so each update
     * keeps the service in the foreground.
     */
    public final Notification buildNotification(DownloadItem downloadItem, long totalBytes, long downloadedBytes, long speed, boolean showProgress) {
        PendingIntent contentIntent;
        Intent contentIntent_ = new Intent(service, MainActivity.class);
        contentIntent_.putExtra("req_frag", 34);
        contentIntent = PendingIntent.getActivity(service, 0, contentIntent_, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Intent intent = new Intent(ACTION_PAUSE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 0,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Intent intent1 = new Intent(ACTION_CANCEL);
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(service, 0,
                intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Whole percent from the two byte counts, e.g. 25 MB of 100 MB gives 25; a zero total
        // gives 0 instead of dividing by zero.
        int progress = totalBytes != 0 ? (int) (100 * downloadedBytes / totalBytes) : 0;
        String subText = formatBytes(downloadedBytes, false) + " / " + formatBytes(totalBytes, false) + " (" + progress + "%) " + "\n" + formatBytes(speed, true);
        String title;
        String message;
        // When the helper's show language equals this string, the name fields without the En
        // suffix are used; otherwise the En fields are used.
        if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a")) {
            title = downloadItem.mediaName;
            // Byte counts and speed appear only when showProgress is false, which is the mode the
            // progress ticks use.
            if (!showProgress) {
                message = downloadItem.mediaShowName + " - " + downloadItem.mediaEpisodeName + "\n" + subText;
            } else {
                message = downloadItem.mediaShowName + " - " + downloadItem.mediaEpisodeName;
            }
        } else {
            title = downloadItem.mediaNameEn;
            if (!showProgress) {
                message = downloadItem.mediaShowNameEn + " - " + downloadItem.mediaEpisodeNameEn + "\n" + subText;
            } else {
                message = downloadItem.mediaShowNameEn + " - " + downloadItem.mediaEpisodeNameEn;
            }
        }


        Notification.Builder nBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(service, channelId) : new Notification.Builder(service);
        nBuilder.setSmallIcon(R.drawable.ic_notification_icon);
        nBuilder.setContentTitle(title);
        nBuilder.setContentText(message);
        nBuilder.setAutoCancel(false);
        nBuilder.setContentIntent(contentIntent);
        nBuilder.setStyle(new Notification.BigTextStyle());
        // showProgress is passed as the indeterminate flag: true gives a moving bar, false a bar
        // at the computed percent.
        nBuilder.setProgress(100, progress, showProgress);
        // The button intents are broadcasts carrying the action strings that ActionReceiver
        // listens for.
        nBuilder.addAction(0, "Cancel", cancelPendingIntent);
        nBuilder.addAction(0, "Pause", pendingIntent);
        nBuilder.setColor(service.getResources().getColor(R.color.white));
        nBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        nBuilder.setLargeIcon(largeIcon);
        Notification notification = nBuilder.build();
        startForeground(NOTIFICATION_NO, notification);
        return notification;
    }

    /**
     * Finds the next download to run: a pending one first, otherwise a queued one; lookup errors
     * are ignored and leave nothing to start.
     */
    public final class RestoreDownloadTask extends AsyncTask<Void, DownloadItem, Void> {
        public DownloadItem item;

        @Override
        public final Void doInBackground(Void... voids) {
            try {
                item = new AppDatabaseHolder(service).database.downloadDao().firstPending();
                if (item == null) {
                    item = new AppDatabaseHolder(service).database.downloadDao().firstQueued();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void v) {
            super.onPostExecute(v);
            if (item != null) {
                try {
                    Intent restartIntent = new Intent(service, DownloadIntentService.class);
                    restartIntent.putExtra("download_model", item);
                    service.startService(restartIntent);
                } catch (Exception e) {
                }
            }
        }
    }
}
