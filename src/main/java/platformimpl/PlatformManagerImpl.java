package platformimpl;

import java.util.concurrent.CountDownLatch;

import cymeren.TransportFactory;
import platform.PlatformManager;

/**
 * The platform: start() starts its channel factories, offers the registrar to the clients of this
 * process and then lets waiting servers go on.
 */
public final class PlatformManagerImpl extends PlatformManager {
    public static final class StartupMonitor {
        private final CountDownLatch started = new CountDownLatch(1);

        public void awaitStartup() {
            try {
                started.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void started() {
            started.countDown();
        }
    }

    public final StartupMonitor startupMonitor = new StartupMonitor();

    public void start(String appId) {
        this.appId = appId;
        for (transport.TransportFactory factory : channelFactories.values()) {
            factory.start();
        }
        for (TransportFactory factory : externalChannels.values()) {
            factory.start();
        }
        cymeren.ObjectCacheTransport.cache.put(connection.FormFragment.REGISTRAR_SID, getServiceRegistry());
        startupMonitor.started();
    }
}
