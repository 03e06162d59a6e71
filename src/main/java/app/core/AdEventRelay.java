/*
 * Forwards each ad event to the root container, refreshing its controller when one is attached and
 * doing nothing when the controller is null.
 */
package app.core;

public final class AdEventRelay implements AdEventListener {
    public final AdContainer rootView;

    public AdEventRelay(WebAdContainer rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onAdEvent() {
        AdContainer container = rootView;
        if (container.getController() != null) {
            container.getController().refresh();
        }
    }
}
