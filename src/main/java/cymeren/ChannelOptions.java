package cymeren;

import java.util.EnumMap;
import java.util.Map;

/**
 * Options a channel factory declares for its channels; a lower priority is preferred.
 */
public final class ChannelOptions {
    public enum Key { PRIORITY, DATA_CHANNEL, DATA_CHANNEL_RELIABILITY }

    public final Map<Key, Object> optionMap = new EnumMap<>(Key.class);

    public int getPriority() {
        Object priority = optionMap.get(Key.PRIORITY);
        return priority == null ? Integer.MAX_VALUE : (Integer) priority;
    }
}
