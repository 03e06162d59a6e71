package connection;

import cymeren.model.DescriptionFilter;

/**
 * A description filter by service id alone, for any device; a null service id matches every
 * service.
 */
public final class TextMessage extends DescriptionFilter {
    public TextMessage(String sid) {
        super();
        this.sid = sid;
    }
}
