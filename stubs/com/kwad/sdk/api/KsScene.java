// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsScene (not served by any registry): the settings of a request.
package com.kwad.sdk.api;

public class KsScene {
    public long posId;
    public int adNum = 1;

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int num) {
            scene.adNum = num;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
