// Stand-in for the mobile ad SDK (play-services-ads is not served): the status handed to the start-up listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
