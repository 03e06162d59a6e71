package galrorex;

import org.apache.thrift.TProcessor;

import cymeren.TransportConfig;
import cymeren.model.Description;

/**
 * A service or callback run by GalroRex: its description, the processor that serves its
 * connections, and its policy for each channel (0 default, 1 always, 2 never).
 */
public interface WPProcessor {
    Description getDescription();

    int getChannelPolicy(transport.TransportFactory channel);

    TransportConfig getTransportOptions();

    TProcessor getProcessor();

    Object getLocalProcessor();

    void onServerStarting();

    void onServerStarted();

    void onServerStopped();
}
