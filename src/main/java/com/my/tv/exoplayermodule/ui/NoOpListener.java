package com.my.tv.exoplayermodule.ui;

import com.google.android.gms.cast.framework.CastStateListener;

/**
 * A listener that ignores all events.
 */
public final class NoOpListener implements CastStateListener {
    @Override
    public final void onCastStateChanged(int state) {}
}
