/*
 * Click handler for a series download dialog button that pauses or starts the download of one
 * item, then closes the dialog. When the download service is already running, the owner fragment's
 * PauseDownloadTask handles the item. Otherwise a new service start carries the item in the
 * download_model extra.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.DownloadItem;
import app.service.ServiceUtils;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.services.DownloadIntentService;

public final class DownloadSeriesClickListener implements View.OnClickListener {
    public final DownloadListFragment owner;
    public final Context context;
    public final DownloadItem media;
    public final Dialog dialog;

    public DownloadSeriesClickListener(Dialog dialog, MainActivity activity, DownloadListFragment owner, DownloadItem media) {
        this.owner = owner;
        this.context = activity;
        this.media = media;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String serviceName = DownloadIntentService.class.getName();
        if (ServiceUtils.isServiceRunning(context, serviceName)) {
            owner.new PauseDownloadTask(media).execute();
        } else {
            Intent intent = new Intent(context, DownloadIntentService.class);
            intent.putExtra("download_model", media);
            context.startService(intent);
        }
        // Dismissal comes after both branches, so the dialog closes whether a pause or a start was
        // requested.
        dialog.dismiss();
    }
}
