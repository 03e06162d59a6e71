package app.ads;

import app.common.ServiceFeature;

public final class AdCsiFlags {
    public static final ServiceFeature ADDITIONAL_VIDEO_CSI_FLAG = new ServiceFeature("additional_video_csi", 1L);
    public static final ServiceFeature[] FLAGS = {ADDITIONAL_VIDEO_CSI_FLAG};
}
