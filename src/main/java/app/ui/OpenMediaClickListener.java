/*
 * Opens a downloaded item when its dialog button is tapped, by starting MainActivity with the
 * item's mediaId and req_frag 7 and then closing the dialog. The dismissal comes after the launch,
 * so if startActivity throws the dialog stays on screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.DownloadItem;
import com.my.tv.urduflix.MainActivity;

public final class OpenMediaClickListener implements View.OnClickListener {
    public final Context context;
    public final DownloadItem media;
    public final Dialog dialog;

    public OpenMediaClickListener(Dialog dialog, MainActivity activity, DownloadItem media) {
        this.context = activity;
        this.media = media;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("media_id", media.mediaId);
        intent.putExtra("req_frag", 7);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
