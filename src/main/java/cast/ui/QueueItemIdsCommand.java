/*
 * Asks for the item ids of the media queue. It builds a QUEUE_GET_ITEM_IDS JSON message tagged
 * with a fresh request id and the current media session id, sends it on the media channel, and
 * then registers the callback under that id with queueItemIdsTracker.
 */
package cast.ui;

import messaging.MediaChannel;
import messaging.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueueItemIdsCommand extends RemoteCommand {
    public final RemoteSession session;

    @Override
    public final void run() {
        MediaChannel mediaChannel = this.session.channel;
        RequestCallback callback = requestCallback();
        JSONObject jSONObject = new JSONObject();
        long requestId = mediaChannel.nextRequestId();
        try {
            jSONObject.put("requestId", requestId);
            jSONObject.put("type", "QUEUE_GET_ITEM_IDS");
            jSONObject.put("mediaSessionId", mediaChannel.getMediaSessionId());
        } catch (JSONException unused) {
        }
        // A JSONException above is ignored, so the message is sent with whatever keys were already
        // added.
        mediaChannel.sendMessage(requestId, jSONObject.toString());
        mediaChannel.queueItemIdsTracker.track(requestId, callback);
    }

    public QueueItemIdsCommand(RemoteSession remoteSession) {
        super(remoteSession, true);
        this.session = remoteSession;
    }
}
