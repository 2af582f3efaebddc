package app.ads.activity;

import ads.mediation.loader.AdMetadata;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public class SplashAdConfig extends AdMetadata {

    public SplashAdConfig(String placementId, String switchId, String deployId, long value, Long extraValue) {
        super(placementId, switchId, deployId, value, extraValue);
        Intrinsics.checkNotNull(placementId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(switchId, StringDecoder.decode(""));
        Intrinsics.checkNotNull(deployId, StringDecoder.decode(""));
    }
}
