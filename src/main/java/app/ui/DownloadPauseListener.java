/*
 * Sends a pause broadcast with a fixed action string through the activity and closes the dialog it
 * was built with; the intent carries no extras, so a receiver learns only the action.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class DownloadPauseListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.wwwurduflixcom.download_pause");
        context.sendBroadcast(intent);
        dialog.dismiss();
    }

    public DownloadPauseListener(MainActivity context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
}
