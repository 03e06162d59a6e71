/*
 * Click handler that opens the actor it was built with through UiHelper.openMedia, passing the
 * owning fragment's activity and that activity's requestedFragment value.
 */
package app.ui;

import android.view.View;

import app.dialog.UiHelper;
import app.model.Actor;

public final class ChannelClickListener implements View.OnClickListener {
    public final HomeSliderFragment owner;
    public final Actor channel;

    public ChannelClickListener(HomeSliderFragment owner, Actor actor) {
        this.owner = owner;
        this.channel = actor;
    }

    @Override
    public final void onClick(View view) {
        HomeSliderFragment homeSliderFragment = this.owner;
        // The activity and its requestedFragment are read when the click happens, not when the
        // listener is built.
        UiHelper.openMedia(homeSliderFragment.activity, this.channel, homeSliderFragment.activity.requestedFragment);
    }
}
