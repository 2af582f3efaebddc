package app.ads.config2;

import ads.mediation.loader.AdMetadata;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public class AdConfig extends AdMetadata {

    public AdConfig(String placementId, String switchId, String deployId, long value, Long extraValue) {
        super(placementId, switchId, deployId, value, extraValue);
        Intrinsics.checkNotNull(placementId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(switchId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(deployId, StringDecoder.decode(""));
    }
}
