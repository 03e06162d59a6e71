package core;

import java.util.List;

import org.apache.thrift.TProcessor;

import cymeren.TransportConfig;
import cymeren.model.Description;
import galrorex.WPService;

/**
 * The base of the services the platform serves: a service gives its own description, the
 * processor that serves its connections and its local implementation object; the server
 * callbacks and channel choices default to doing nothing special.
 */
public abstract class BaseService implements WPService {
    protected List<String> supportedChannels;

    /** The service's own description. */
    public abstract Description getLocalDeviceInfo();

    /** The processor that serves the service's connections. */
    public abstract TProcessor getStatusListener();

    /** The local implementation object of the service. */
    public abstract Object getBinder();

    /** The callback interfaces the service calls back on; none by default. */
    public Class<?>[] getSupportedInterfaces() {
        return new Class<?>[0];
    }

    public void start() {
    }

    public void cleanup() {
    }

    @Override
    public Description getDescription() {
        return getLocalDeviceInfo();
    }

    @Override
    public TProcessor getProcessor() {
        return getStatusListener();
    }

    @Override
    public Object getLocalProcessor() {
        return getBinder();
    }

    @Override
    public int getChannelPolicy(transport.TransportFactory channel) {
        return 0;
    }

    @Override
    public TransportConfig getTransportOptions() {
        return null;
    }

    @Override
    public void onServerStarting() {
    }

    @Override
    public void onServerStarted() {
    }

    @Override
    public void onServerStopped() {
    }

    @Override
    public void setSupportedChannels(List<String> channels) {
        this.supportedChannels = channels;
    }
}
