/*
 * On click, opens the item's url in an external viewer when its type equals "external_link",
 * ignoring case, and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.FilterItem;

import com.my.tv.urduflix.MainActivity;

public final class DialogLinkClickListener implements View.OnClickListener {
    public final FilterItem link;
    public final Context context;
    public final Dialog dialog;

    /**
     * The constructor takes a MainActivity but keeps it only as a Context, which is used to start
     * the viewer activity.
     */
    public DialogLinkClickListener(FilterItem link, MainActivity context, Dialog dialog) {
        this.link = link;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(link.type != null && link.type.equalsIgnoreCase("external_link")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link.url));
                context.startActivity(intent);
            } catch (Exception e) {
                // Links that cannot be opened are ignored
            }
        }
        // The dismiss runs on every click, whether the item was not a link, opened, or failed to
        // open.
        dialog.dismiss();
    }
}
