package app.ads.activity;

import app.ads.mediation.loader.SeekBarAdjuster;
import app.camera.core.StringDecoder;
import util.lang.checks.Preconditions2;

public class SplashAdConfig extends SeekBarAdjuster {

    public SplashAdConfig(String placementId, String switchId, String deployId, long value, Long extraValue) {
        super(placementId, switchId, deployId, value, extraValue);
        Preconditions2.checkNotNull(placementId, StringDecoder.decode(""));
        Preconditions2.checkNotNull(switchId, StringDecoder.decode(""));
        Preconditions2.checkNotNull(deployId, StringDecoder.decode(""));
    }
}
