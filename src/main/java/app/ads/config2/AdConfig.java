package app.ads.config2;

import app.ads.mediation.loader.SeekBarAdjuster;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public class AdConfig extends SeekBarAdjuster {

    public AdConfig(String placementId, String switchId, String deployId, long value, Long extraValue) {
        super(placementId, switchId, deployId, value, extraValue);
        Intrinsics.checkNotNull(placementId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(switchId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(deployId, StringDecoder.decode(""));
    }
}
