/*
 * Builds a SKIP_AD JSON message with a new request id and the current media session id. It sends
 * the message on the session's media channel and registers the command's callback under that id
 * with skipAdTracker.
 */
package cast.ui;

import java.util.Locale;

import messaging.ChannelLogger;
import messaging.MediaChannel;
import messaging.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkipAdCommand extends RemoteCommand {
    public final RemoteSession session;

    @Override
    public final void run() {
        MediaChannel mediaChannel = this.session.channel;
        RequestCallback callback = requestCallback();
        JSONObject message = new JSONObject();
        long requestId = mediaChannel.nextRequestId();
        try {
            message.put("requestId", requestId);
            message.put("type", "SKIP_AD");
            message.put("mediaSessionId", mediaChannel.getMediaSessionId());
        } catch (JSONException e) {
            ((ChannelLogger) mediaChannel.logger).error(String.format(Locale.ROOT, "Error creating SkipAd message: %s", e.getMessage()));
        }
        // If building the message threw a JSONException, the error is logged, but the message is
        // still sent with only the keys added before the failure.
        mediaChannel.sendMessage(requestId, message.toString());
        mediaChannel.skipAdTracker.track(requestId, callback);
    }

    public SkipAdCommand(RemoteSession remoteSession) {
        super(remoteSession, false);
        this.session = remoteSession;
    }
}
