/*
 * Listener contract that adds a content-item click to the download-list adapter's actions.
 */
package app.ui;

import app.home.DownloadListAdapter;
import app.model.ContentItem;

public interface DownloadClickHandler extends DownloadListAdapter.DownloadActionListener {
    void onItemClick(ContentItem item);
}
