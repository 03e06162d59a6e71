/*
 * Holder class whose only member is a dialog-marker callback that keeps a reference to a live TV
 * fragment.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class ScreenController {

    public static final class FinishCallback implements DialogFactory.DialogMarker {
        public final LiveTvFragment outer;

        public FinishCallback(LiveTvFragment outer) {
            this.outer = outer;
        }
    }
}
