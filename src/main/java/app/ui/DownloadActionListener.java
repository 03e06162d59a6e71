/*
 * Handles a tap in a download dialog by choosing an action from the item's downloadStatus. Status
 * 1 sends a cancel broadcast, status 0 runs the owner's CancelDownloadTask for the item, and
 * statuses 2, 3 and 4 pass the item to DownloadListFragment.startWorker.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.DownloadItem;

import com.my.tv.urduflix.MainActivity;

public final class DownloadActionListener implements View.OnClickListener {
    public final DownloadListFragment owner;
    public final DownloadItem item;
    public final Context context;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        if (item.downloadStatus == 1) {
            Intent intent = new Intent();
            intent.setAction("com.wwwurduflixcom.download_cancel");
            context.sendBroadcast(intent);
        } else if (item.downloadStatus == 0) {
            owner.new CancelDownloadTask(item).execute(new Void[0]);
        } else if (item.downloadStatus == 2 || item.downloadStatus == 4 || item.downloadStatus == 3) {
            DownloadListFragment.startWorker(owner, item);
        }
        // The dialog closes after whichever branch ran, and also when the status matches none of
        // them.
        dialog.dismiss();
    }

    public DownloadActionListener(Dialog dialog, MainActivity context, DownloadListFragment owner, DownloadItem item) {
        this.owner = owner;
        this.item = item;
        this.context = context;
        this.dialog = dialog;
    }
}
