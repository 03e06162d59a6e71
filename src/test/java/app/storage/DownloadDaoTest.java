/*
 * Exercises the download DAO reached through AppDatabaseHolder: insert, lookup by media id and
 * start time, save, mark completed, and list all rows.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.DownloadItem;

import com.my.tv.urduflix.database.AppDatabase;

import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    @After
    public void tearDown() {
        // AppDatabase.instance is static; closing and clearing it after each test gives the next
        // test a new database.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void keepsUpdatesAndFindsARow() throws Exception {
        // Room refuses queries on the main thread, which is the test thread here
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabaseHolder holder = new AppDatabaseHolder(RuntimeEnvironment.getApplication());
            DownloadDao dao = holder.database.downloadDao();
            DownloadItem item = new DownloadItem();
            item.mediaId = "v42";
            item.mediaName = "Episode 1";
            item.startTime = 1000L;
            dao.insertDownload(item);

            // Right after insert the row is found by media id and start time, yet findDownload
            // still returns null for it.
            DownloadItem kept = dao.findDownloadByTimestamp("v42", 1000L);
            assertEquals("Episode 1", kept.mediaName);
            assertNull(dao.findDownload("v42"));

            kept.downloadStatus = 1;
            kept.totalByte = 2048L;
            holder.saveDownload(kept);
            dao.markCompleted(kept.uid);
            // After saveDownload and markCompleted, findDownload returns the same uid with
            // totalByte from the save, and getAll shows no second row was added.
            DownloadItem done = dao.findDownload("v42");
            assertEquals(kept.uid, done.uid);
            assertEquals(2048L, done.totalByte);
            assertEquals(1, dao.getAll().size());
            // get() waits for the worker and rethrows an assertion failure inside it as
            // ExecutionException, so the test fails.
            return null;
        }).get();
    }
}
