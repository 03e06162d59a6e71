/*
 * Runnable cleanup for one download: removes the item's local file, then its download-table row
 * keyed by uid.
 */
package app.ui;

import app.storage.AppDatabaseHolder;
import app.model.DownloadItem;

import java.io.File;

public final class CacheCleanupTask implements Runnable {
    public final DownloadListFragment host;
    public final DownloadItem item;
    public CacheCleanupTask(DownloadListFragment host, DownloadItem item) {
        this.host = host;
        this.item = item;
    }
    @Override
    public void run() {
        // A null item makes run a no-op; File.delete signals failure by returning false, so the
        // row is still removed, and thrown exceptions are ignored.
        if (item != null) {
            try {
                new File(item.localPath).delete();
                new AppDatabaseHolder(host.activity).database.downloadDao().deleteDownload(item.uid);
            } catch (Exception e) {
            }
        }
    }
}
