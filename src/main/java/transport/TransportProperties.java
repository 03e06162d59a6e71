package transport;

import java.util.EnumMap;
import java.util.Map;

/**
 * Properties a transport factory declares; a lower priority is preferred.
 */
public final class TransportProperties {
    public enum Key { PRIORITY }

    public final Map<Key, Object> values = new EnumMap<>(Key.class);

    public int getPriority() {
        Object priority = values.get(Key.PRIORITY);
        return priority == null ? Integer.MAX_VALUE : (Integer) priority;
    }
}
