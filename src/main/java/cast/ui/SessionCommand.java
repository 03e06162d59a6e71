/*
 * Sends a request on the session's media channel through sendRequest, passing this command's
 * request callback.
 */
package cast.ui;

public final class SessionCommand extends RemoteCommand {
    public final RemoteSession session;

    @Override
    public final void run() {
        this.session.channel.sendRequest(requestCallback());
    }

    public SessionCommand(RemoteSession remoteSession) {
        super(remoteSession, false);
        this.session = remoteSession;
    }
}
