package app.ui;

import app.content.AppUtils;
import app.storage.AppDatabaseHolder;
import app.model.DownloadItem;

import java.io.File;

public final class CacheCleanupTask implements Runnable {
    public final DownloadFragment host;
    public final DownloadItem item;
    public CacheCleanupTask(DownloadFragment host, DownloadItem item) {
        this.host = host;
        this.item = item;
    }
    @Override
    public void run() {
        if (item != null) {
            try {
                int code = AppUtils.code;
                new File(item.path).delete();
                new AppDatabaseHolder(host.activity).database.downloadDao().delete(item.id);
            } catch (Exception e) {
                int code = AppUtils.code;
            }
        }
    }
}
