/*
 * Relays an ad event to the wrapped container: if the container has a controller at that moment,
 * the controller is refreshed; otherwise the event is dropped.
 */
package app.core;

public final class AdEventForwarder implements AdEventListener {
    public final AdContainer rootView;

    @Override
    public final void onAdEvent() {
        AdContainer container = rootView;
        if (container.getController() != null) {
            container.getController().refresh();
        }
    }

    public AdEventForwarder(WebAdContainer webContainer) {
        rootView = webContainer;
    }
}
