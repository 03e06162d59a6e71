/*
 * Works like CustomDataCommand but passes 1 instead of -1 to sendQueueStep; customData is likewise
 * always null when sent.
 */
package cast.ui;

import org.json.JSONObject;

public final class CustomDataResumeCommand extends RemoteCommand {
    public final JSONObject customData;
    public final RemoteSession session;

    @Override
    public final void run() {
        this.session.channel.sendQueueStep(requestCallback(), 1, this.customData);
    }

    public CustomDataResumeCommand(RemoteSession remoteSession) {
        super(remoteSession, false);
        this.session = remoteSession;
        this.customData = null;
    }
}
