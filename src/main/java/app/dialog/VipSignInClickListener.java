/*
 * Opens MainActivity with req_frag 35 and then dismisses the VIP dialog. In showVipDialog that
 * dismissal also finishes the current activity, so the new intent replaces it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.my.tv.urduflix.MainActivity;

public final class VipSignInClickListener implements View.OnClickListener {
    public final Context context;
    public final Dialog dialog;

    public VipSignInClickListener(MainActivity activity, Dialog dialog) {
        this.context = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("req_frag", 35);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
