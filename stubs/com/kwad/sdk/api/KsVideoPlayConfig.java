// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsVideoPlayConfig (not served by any registry): how a video is played.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean showLandscape;
    public boolean videoSoundEnable;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) { config.showLandscape = landscape; return this; }
        public Builder videoSoundEnable(boolean enable) { config.videoSoundEnable = enable; return this; }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
