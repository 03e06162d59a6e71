package galrorex;

import java.util.List;

/** A service run by GalroRex; it is told the channels it is offered on. */
public interface WPService extends WPProcessor {
    void setSupportedChannels(List<String> channels);
}
