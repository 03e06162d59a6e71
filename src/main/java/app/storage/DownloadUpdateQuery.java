/*
 * Shared UPDATE that rewrites every DownloadTable column except uid for the row whose uid matches.
 * DownloadDao.updateDownload binds its 23 SET placeholders and the final uid placeholder by
 * number, so their order here is part of that contract.
 */
package app.storage;

import com.my.tv.urduflix.database.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DownloadUpdateQuery extends SharedSQLiteStatement {
    public DownloadUpdateQuery(AppDatabase appDatabase) {
        super(appDatabase);
    }
    @Override
    public final String createQuery() {
        return "UPDATE DownloadTable SET media_id=?, media_name = ?, media_show_name = ?, media_season_name = ?, media_episode_name = ?, media_name_en = ?, media_show_name_en = ?, media_season_name_en = ?, media_episode_name_en = ?, media_download_url = ?, media_image_url = ?, local_name = ?, local_path = ?, media_duration = ?,download_status = ?, downloaded_byte = ?, total_byte = ?, download_speed = ?, next_download_flag = ? ,download_time = ?, encrypted_iv = ?, encrypted_key = ?, start_time = ? WHERE uid = ?";
    }
}
