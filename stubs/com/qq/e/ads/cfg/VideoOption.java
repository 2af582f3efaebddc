// Stand-in for the GDT (Tencent Youlianghui) SDK class com.qq.e.ads.cfg.VideoOption (not served by any registry): how a video is played.
package com.qq.e.ads.cfg;

public class VideoOption {
    public boolean autoPlayMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
