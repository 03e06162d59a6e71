/*
 * A key pairing a device uuid with a channel name, so two keys built from the same pair match in
 * hash maps and sets.
 */
package app.device;

import util.NameUtils;

public final class DeviceChannelKey {
    public String uuid;
    public String channel;

    @Override
    public final boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof DeviceChannelKey) {
            DeviceChannelKey other = (DeviceChannelKey) obj;
            // The constructor rejects null or empty values, so both fields are dereferenced here
            // without checks.
            boolean uuidMatches = this.uuid.equals(other.uuid);
            if (uuidMatches) {
                boolean channelMatches = this.channel.equals(other.channel);
                if (channelMatches) {
                    equals = true;
                }
            }
        }
        return equals;
    }

    public DeviceChannelKey(String uuid, String channel) {
        if (NameUtils.isNullOrEmpty(uuid)) {
            throw new IllegalArgumentException("Input uuid is null");
        }
        if (NameUtils.isNullOrEmpty(channel)) {
            throw new IllegalArgumentException("Input channel is null");
        }
        this.uuid = uuid;
        this.channel = channel;
    }

    @Override
    public final int hashCode() {
        String str = this.uuid;
        // Combines as uuidHash*97 + channelHash, with int overflow wrapping; keys that are equal
        // by equals always get the same hash.
        int hash = str.hashCode() * 97;
        int hash2 = this.channel.hashCode();
        return hash + hash2;
    }
}
