package app.content;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model.ContentItem;
import app.model.DownloadItem;

public final class DownloadDiffCallback extends DiffUtil.Callback {
    public List<ContentItem> newItems;
    public List<ContentItem> oldItems;

    @Override
    public final Bundle getChangePayload(int i, int i2) {
        DownloadItem downloadItem = (DownloadItem) this.oldItems.get(i2);
        DownloadItem downloadItem2 = (DownloadItem) this.newItems.get(i);
        Bundle bundle = new Bundle();
        int i3 = downloadItem.status;
        if (i3 != downloadItem2.status) {
            bundle.putInt("download_status", i3);
        }
        long j = downloadItem.speed;
        if (j != downloadItem2.speed) {
            bundle.putLong("download_speed", j);
        }
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    public DownloadDiffCallback(List<ContentItem> list, List<ContentItem> list2) {
        this.oldItems = list;
        this.newItems = list2;
    }
}
