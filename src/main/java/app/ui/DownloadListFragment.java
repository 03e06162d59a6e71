/*
 * Fragment that lists the downloads stored in the local database and refreshes them once a second
 * while it is resumed. onResume runs ServiceStartTask, which resets running downloads in the
 * database when DownloadIntentService is not running and then posts refreshRunnable. Each run
 * starts a LoadDownloadsTask, which reads every row on a background thread, renders it, and
 * reposts the runnable after 1000 ms while the fragment stays resumed; onPause removes the pending
 * post. Tapping a DownloadItem row opens a full-screen dialog whose buttons match its status.
 * CancelDownloadTask and PauseDownloadTask read or update that row and then send a broadcast or
 * start a cleanup thread.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.Analytics;
import app.content.AppUtils;
import app.content.DownloadDiffCallback;
import app.dialog.UiHelper;
import app.home.DownloadListAdapter;
import app.model.ContentItem;
import app.model.DownloadItem;
import app.storage.AppDatabaseHolder;
import app.service.ServiceUtils;
import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.MyApplication;
import com.my.tv.urduflix.services.DownloadIntentService;
import com.my.tv.urduflix.views.PageBottomView;
import com.my.tv.urduflix.views.PageTopView;
import com.wwwurduflixcom.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadListFragment extends androidx.fragment.app.Fragment {
    /**
     * Assigned in onCreate by casting the host; its progressBar and errorView are shared by every
     * task and by showDownloads.
     */
    public MainActivity activity;

    public RecyclerView recyclerView;
    public PageTopView topView;
    public PageBottomView bottomView;
    public LinearLayout parentLayout;

    public DownloadListAdapter adapter;
    /**
     * Used as a size threshold: a list is shown only when it has more than zero rows.
     */
    public static final int START_INDEX = 0;
    /**
     * Carries the refresh loop; refreshRunnable is posted here by both tasks and removed in
     * onPause.
     */
    public Handler handler = new Handler();
    /**
     * True until the first LoadDownloadsTask finishes. It decides which list the task fills and
     * whether the list is hidden behind the progress bar.
     */
    public boolean firstLoad = true;
    /**
     * Filled in doInBackground and read in onPostExecute of the same task, so the write always
     * happens before the read.
     */
    public List<ContentItem> initialItems;
    public List<ContentItem> updatedItems;


    public DownloadListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The rows shown so far are laid out again; with none, the empty branch of showDownloads.
        if (AppUtils.isTablet(activity)) {
            showDownloads(adapter != null ? adapter.items : null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view fields are bound here and are null before this runs, which is why onResume and
        // onPause check bottomView.
        View layout = inflater.inflate(R.layout.fragment_download_list, container, false);
        recyclerView = layout.findViewById(R.id.recycler_main);
        topView = layout.findViewById(R.id.page_top_view);
        bottomView = layout.findViewById(R.id.page_bottom_view);
        parentLayout = layout.findViewById(R.id.ll_parent);

        bottomView.setSelected(topView.profileButton);
        topView.searchButton.setVisibility(View.VISIBLE);
        topView.profileButton.setVisibility(View.GONE);
        topView.backButton.setVisibility(View.VISIBLE);

        Analytics.initialize();

        return layout;
    }

    /**
     * Rebuilds the adapter and layout manager on every call. A null or empty list hides the rows
     * and shows the activity's error view with the no-data message and no retry button.
     */
    public void showDownloads(List<ContentItem> models) {
        activity.progressBar.setVisibility(View.GONE);
        // For example, 0 rows take the error branch and 3 rows take the list branch.
        if (models != null && models.size() > START_INDEX) {
            parentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new DownloadListAdapter(activity, models, item -> {
                ContentItem selected = item;
                // Only DownloadItem rows open the dialog; taps on any other ContentItem do
                // nothing.
                if (selected instanceof DownloadItem) {
                    DownloadItem download = (DownloadItem) selected;

                    MainActivity context = activity;
                    Dialog dialog = new Dialog(context, R.style.ThemeDialog);
                    UiHelper.setAppLocale(context);
                    dialog.setContentView(R.layout.dialog_download_item_click);

                    ViewGroup parent = dialog.findViewById(R.id.dialog_parent);
                    ImageView cancel = dialog.findViewById(R.id.img_cancel);
                    TextView showName = dialog.findViewById(R.id.show_name);
                    TextView episodeName = dialog.findViewById(R.id.show_episode_name);

                    LinearLayout deleteDownload = dialog.findViewById(R.id.btn_delete_downloading);
                    LinearLayout downloadPlay = dialog.findViewById(R.id.btn_play);
                    LinearLayout downloadStart = dialog.findViewById(R.id.btn_start_downloading);
                    LinearLayout downloadResume = dialog.findViewById(R.id.btn_resume_downloading);
                    LinearLayout downloadPause = dialog.findViewById(R.id.btn_pause_downloading);

                    // Statuses 0 and 4 reveal the start button, 1 pause, 2 resume and 3 play. Any
                    // other value reveals none, and the remaining buttons keep the layout's own
                    // visibility.
                    switch (download.downloadStatus) {
                        case 0:
                            downloadStart.setVisibility(View.VISIBLE); break;
                        case 2:
                            downloadResume.setVisibility(View.VISIBLE); break;
                        case 1:
                            downloadPause.setVisibility(View.VISIBLE); break;
                        case 3:
                            downloadPlay.setVisibility(View.VISIBLE); break;
                        case 4:
                            downloadStart.setVisibility(View.VISIBLE); break;
                    }

                    // When the helper's show language equals this literal, the fields without the
                    // En suffix are shown; otherwise the En fields are shown.
                    if (MyApplication.getInstance().getHelper().getShowLanguage().equalsIgnoreCase("\u0639\u0631\u0628\u064a")) {
                        // An empty name, or the literal text "null" in any case, hides the view
                        // instead of displaying it.
                        if (!TextUtils.isEmpty(download.mediaShowName) && !download.mediaShowName.equalsIgnoreCase("null")) {
                            showName.setVisibility(View.VISIBLE);
                            showName.setText(download.mediaShowName);
                        } else {
                            showName.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(download.mediaEpisodeName) && !download.mediaEpisodeName.equalsIgnoreCase("null")) {
                            episodeName.setVisibility(View.VISIBLE);
                            episodeName.setText(download.mediaEpisodeName);
                        } else {
                            episodeName.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(download.mediaShowNameEn) && !download.mediaShowNameEn.equalsIgnoreCase("null")) {
                            showName.setVisibility(View.VISIBLE);
                            showName.setText(download.mediaShowNameEn);
                        } else {
                            showName.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(download.mediaEpisodeNameEn) && !download.mediaEpisodeNameEn.equalsIgnoreCase("null")) {
                            episodeName.setVisibility(View.VISIBLE);
                            episodeName.setText(download.mediaEpisodeNameEn);
                        } else {
                            episodeName.setVisibility(View.GONE);
                        }
                    }

                    //dismissing dialog
                    parent.setOnClickListener(new CloseDialogClickListener(dialog));
                    // The cancel icon and the parent container both close the dialog.
                    cancel.setOnClickListener(new DismissDialogClickListener(dialog));

                    downloadPlay.setOnClickListener(new OpenMediaClickListener(dialog, context, download));
                    downloadStart.setOnClickListener(new DownloadClickListener(dialog, context, DownloadListFragment.this, download));
                    downloadResume.setOnClickListener(new DownloadSeriesClickListener(dialog, context, DownloadListFragment.this, download));
                    downloadPause.setOnClickListener(new DownloadPauseListener(context, dialog));
                    deleteDownload.setOnClickListener(new DownloadActionListener(dialog, context, DownloadListFragment.this, download));

                    // Sized to fill the screen before show(); without this the dialog keeps its
                    // theme's default window size.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    dialog.show();
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.message.setText(activity.getString(R.string.str_no_data_found));
            activity.errorView.retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each resume starts a new ServiceStartTask, which in turn restarts the refresh loop that
     * onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bottomView != null) {
            bottomView.refreshPlayback();
        }

        new ServiceStartTask().execute();
    }

    /**
     * Removing the callback stops any queued refresh. A LoadDownloadsTask already running still
     * finishes, but it does not repost because isResumed is then false.
     */
    @Override
    public void onPause() {
        if (bottomView != null) {
            bottomView.unregisterActions();
        }

        handler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    /**
     * Runs the cleanup task for the given download on a new thread
     */
    public static void startWorker(DownloadListFragment fragment, DownloadItem download) {
        // Runs on a plain thread outside AsyncTask's executor; nothing here waits for it or
        // reports when it ends.
        new Thread(new CacheCleanupTask(fragment, download)).start();
    }

    /**
     * Each run starts a new LoadDownloadsTask; that task's onPostExecute posts this runnable
     * again, forming the loop.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            DownloadListFragment.this.new LoadDownloadsTask().execute();
        }
    };

    public final class ServiceStartTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again by LoadDownloadsTask.onPostExecute or by showDownloads.
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            //Start download task if already not running
            String name = DownloadIntentService.class.getName();
            // Running rows are reset only when no service instance is alive, so a live service's
            // rows are left as they are. Errors are ignored, so a failed reset still lets the loop
            // start.
            if (!ServiceUtils.isServiceRunning(activity, name)) {
                try {
                    AppDatabaseHolder.create(activity).database.downloadDao().resetRunningDownloads();
                } catch (Exception ignored) {}
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This first post starts the loop that LoadDownloadsTask keeps rescheduling while the
            // fragment is resumed.
            if (isResumed()) {
                handler.post(refreshRunnable);
            }
        }
    }

    public final class LoadDownloadsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Only the first load hides the list and error view behind the progress bar; later
            // polls update the visible rows in place.
            if (firstLoad) {
                parentLayout.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AppDatabaseHolder dao = new AppDatabaseHolder(activity);

            // The whole table is read on each poll, once a second, on AsyncTask's background
            // thread.
            List<ContentItem> newDownloads = dao.database
                    .downloadDao()
                    .getAll();

            // firstLoad is changed only in onPostExecute, so it holds the same value for this
            // whole doInBackground call.
            if (firstLoad) {
                initialItems = new ArrayList<>();
                initialItems.addAll(newDownloads);
            } else  {
                updatedItems = new ArrayList<>();
                updatedItems.addAll(newDownloads);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            activity.progressBar.setVisibility(View.GONE);
            // The first result always goes through showDownloads. A later poll uses showDownloads
            // again only if no adapter exists yet, for example when the first poll found 0 rows
            // and a later one finds 2.
            if (firstLoad) {
                showDownloads(initialItems);
            } else if (adapter == null) {
                showDownloads(updatedItems);
            } else {
                // The diff runs on the main thread against the rows the adapter currently holds.
                DownloadDiffCallback diffCallback = new DownloadDiffCallback(updatedItems, adapter.items);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

                // After the change notifications are sent, adapter.items is refilled in place, so
                // the adapter keeps the same list object. A poll that returns no rows removes
                // every row here but does not show the error view; only showDownloads does that.
                diffResult.dispatchUpdatesTo(adapter);
                adapter.items.clear();
                adapter.items.addAll(updatedItems);
            }

            // Cleared only after the first result is shown, so every later poll takes the diff
            // path, or shows the rows while there is no list yet.
            firstLoad = false;
            // Repeat this check after each 1 second, unless the fragment was paused meanwhile
            if (isResumed()) {
                handler.postDelayed(refreshRunnable, 1000);
            }
        }
    }

    /**
     * Shows an indeterminate progress dialog and re-reads the download by mediaId. It then either
     * broadcasts a cancel or starts the cleanup worker, depending on the stored status.
     */
    public final class CancelDownloadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public DownloadItem download;
        /**
         * Stays null when no row matches, which sends onPostExecute to the cleanup branch.
         */
        public DownloadItem loadedDownload;

        public CancelDownloadTask(DownloadItem download) {
            this.download = download;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.loading));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            AppDatabaseHolder dao = new AppDatabaseHolder(activity);
            loadedDownload = dao.database
                    .downloadDao()
                    .findDownloadById(download.mediaId);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            //Cancel the download if it is currently running
            if (loadedDownload != null && loadedDownload.downloadStatus == 1) {
                // On this path only the broadcast is sent; the cleanup worker is not started.
                Intent intent = new Intent();
                intent.setAction("com.wwwurduflixcom.download_cancel");
                activity.sendBroadcast(intent);
            } else {
                // The decision uses the status just read from the database, not the possibly stale
                // status of the tapped item.
                DownloadListFragment.startWorker(DownloadListFragment.this, download);
            }
        }
    }

    /**
     * Marks the row paused by uid on a background thread, then broadcasts the pause action on the
     * main thread.
     */
    public final class PauseDownloadTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        public DownloadItem download;

        public PauseDownloadTask(DownloadItem download) {
            this.download = download;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(activity.getString(R.string.loading));
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // A null download or a failing update is skipped silently, and the task still goes
                // on to onPostExecute.
                if (download != null) {
                    new AppDatabaseHolder(activity).database.downloadDao().pauseDownload(download.uid);
                }
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Sent in every case, even when no database update took place.
            Intent intent = new Intent();
            intent.setAction("com.wwwurduflixcom.download_pause");
            activity.sendBroadcast(intent);
        }
    }
}
