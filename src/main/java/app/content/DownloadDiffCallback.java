/*
 * Tells RecyclerView's DiffUtil how a list of downloads changed. Each ContentItem is cast to
 * DownloadItem, so any other element type throws ClassCastException. Items match by uid and count
 * as unchanged when status, speed and downloaded bytes all match; for changed items it builds a
 * partial-update Bundle.
 */
package app.content;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model.ContentItem;
import app.model.DownloadItem;

public final class DownloadDiffCallback extends DiffUtil.Callback {
    public List<ContentItem> oldItems;
    public List<ContentItem> newItems;

    /**
     * The payload carries only a changed status or speed. A change in downloaded bytes alone
     * leaves the bundle empty, so null is returned and the adapter gets the change with no
     * payload.
     */
    @Override
    public final Bundle getChangePayload(int i, int i2) {
        DownloadItem downloadItem = (DownloadItem) this.newItems.get(i2);
        DownloadItem downloadItem2 = (DownloadItem) this.oldItems.get(i);
        Bundle bundle = new Bundle();
        int i3 = downloadItem.downloadStatus;
        if (i3 != downloadItem2.downloadStatus) {
            bundle.putInt("download_status", i3);
        }
        long j = downloadItem.downloadSpeed;
        if (j != downloadItem2.downloadSpeed) {
            bundle.putLong("download_speed", j);
        }
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        // Identity depends only on uid, so an item whose progress changes stays the same row.
        return ((DownloadItem) this.oldItems.get(i)).uid == ((DownloadItem) this.newItems.get(i2)).uid;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        DownloadItem downloadItem = (DownloadItem) this.newItems.get(i2);
        DownloadItem downloadItem2 = (DownloadItem) this.oldItems.get(i);
        return downloadItem.downloadStatus == downloadItem2.downloadStatus && downloadItem.downloadSpeed == downloadItem2.downloadSpeed
                && downloadItem.downloadedByte == downloadItem2.downloadedByte;
    }

    /**
     * The first argument is the new list and the second is the old one.
     */
    public DownloadDiffCallback(List<ContentItem> list, List<ContentItem> list2) {
        this.newItems = list;
        this.oldItems = list2;
    }
}
