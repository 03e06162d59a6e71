/*
 * Keeps a cast mute toggle in step with the current session. Connecting registers a lazily created
 * MuteStateListener on the session and refreshes the view, and status updates refresh it again.
 * Sending a request disables the button until the next refresh. Session end disables it,
 * unregisters the listener and drops the media client. updateState is the one place that decides
 * the enabled state, the selection and the description.
 */
package cast;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.wwwurduflixcom.R;

public final class MuteButtonController extends controllers.UiControllerBase {
    public final ImageView muteButton;
    public final Context context;
    public final String muteLabel;
    public final String unmuteLabel;
    public MuteStateListener callback;

    /**
     * Both labels are read once from the application context, and the button stays disabled until
     * a session connects and updateState enables it.
     */
    public MuteButtonController(ImageView imageView, Activity activity) {
        this.muteButton = imageView;
        Context applicationContext = activity.getApplicationContext();
        this.context = applicationContext;
        this.muteLabel = applicationContext.getString(R.string.cast_mute);
        this.unmuteLabel = applicationContext.getString(R.string.cast_unmute);
        imageView.setEnabled(false);
        this.callback = null;
    }

    @Override
    public final void onStatusUpdated() {
        updateState();
    }

    @Override
    public final void onRequestSent() {
        // Stays disabled after a request is sent until updateState runs again.
        this.muteButton.setEnabled(false);
    }

    @Override
    public final void onSessionConnected(framework.ActiveCastSession session) {
        // The listener is created once and reused, so reconnecting does not build a second one.
        if (this.callback == null) {
            this.callback = new MuteStateListener(this);
        }
        MuteStateListener listener = this.callback;
        session.getClass();
        va.o_2.e("Must be called from the main thread.");
        if (listener != null) {
            session.listeners.add(listener);
        }
        super.onSessionConnected(session);
        updateState();
    }

    @Override // controllers.UiControllerBase
    public final void onSessionEnded() {
        this.muteButton.setEnabled(false);
        // The listener is removed from whichever session is current at this moment, if there is
        // one.
        framework.ActiveCastSession session = framework.SubscriptionManager.getInstance(this.context).getSessionManager().getCurrentSession();
        if (session != null) {
            MuteStateListener listener = this.callback;
            if (listener != null) {
                va.o_2.e("Must be called from the main thread.");
                session.listeners.remove(listener);
            }
        }
        mediaClient = null;
    }

    public final void updateState() {
        framework.ActiveCastSession session = framework.SubscriptionManager.getInstance(this.context).getSessionManager().getCurrentSession();
        // Without a connected session nothing else is checked and the button stays disabled.
        if (session == null || !session.isConnected()) {
            this.muteButton.setEnabled(false);
            return;
        }
        remote.MediaClient client = mediaClient;
        // The button is enabled only when a media client exists and reports a media session.
        if (client != null && client.hasMediaSession()) {
            this.muteButton.setEnabled(true);
        } else {
            this.muteButton.setEnabled(false);
        }
        va.o_2.e("Must be called from the main thread.");
        // Mute state defaults to false and comes from the device client only while that client is
        // connected.
        boolean muted = false;
        media.DeviceClient deviceClient = session.deviceClient;
        if (deviceClient != null && deviceClient.isConnected()) {
            va.o_2.k("Not connected to device", deviceClient.isConnected());
            if (deviceClient.muted) {
                muted = true;
            }
        }
        // Selected reflects muted, so a muted device shows the selected state together with the
        // unmute label.
        this.muteButton.setSelected(muted);
        this.muteButton.setContentDescription(muted ? this.unmuteLabel : this.muteLabel);
    }
}
