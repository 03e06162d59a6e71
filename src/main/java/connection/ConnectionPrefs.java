package connection;

/**
 * Network state handed to services and transport factories: whether Wi-Fi or Ethernet is up.
 */
public final class ConnectionPrefs {
    public final boolean wifiEth;

    public ConnectionPrefs(boolean wifiEth) {
        this.wifiEth = wifiEth;
    }

    @Override
    public String toString() {
        return "ConnectionPrefs(wifiEth:" + wifiEth + ")";
    }
}
