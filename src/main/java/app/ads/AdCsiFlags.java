/*
 * Declares one feature flag, at version 1, and exposes it in a one-element array.
 */
package app.ads;

import com.google.android.gms.common.Feature;

public final class AdCsiFlags {
    public static final Feature ADDITIONAL_VIDEO_CSI_FLAG = new Feature("additional_video_csi", 1L);
    public static final Feature[] FLAGS = {ADDITIONAL_VIDEO_CSI_FLAG};
}
