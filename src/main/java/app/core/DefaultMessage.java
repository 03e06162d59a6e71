/*
 * Creates message builders that start from the ConfigMessage default instance; both constructors
 * produce the same starting state.
 */
package app.core;

public final class DefaultMessage extends BaseMessageBuilder implements MessageView {
    public DefaultMessage() {
        super(ConfigMessage.getDefaultInstance());
    }

    public DefaultMessage(int i) {
        super(ConfigMessage.getDefaultInstance());
    }
}
