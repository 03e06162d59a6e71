/*
 * Dismiss listener that finishes the owning VideoPlayerFragment's activity as soon as the dialog
 * it is attached to closes.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final VideoPlayerFragment owner;

    public DismissFinishListener(VideoPlayerFragment videoPlayerFragment) {
        this.owner = videoPlayerFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.activity.finish();
    }
}
