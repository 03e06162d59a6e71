/*
 * A single method yields a channel's options, such as its priority.
 */
package cymeren;

public interface ChannelFactory {
    ChannelOptions createChannelOptions();
}
