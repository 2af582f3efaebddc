// Stand-in for the JD ad SDK class com.jd.ad.sdk.work.JadPlacementParams (not served by any registry): the settings of a request.
package com.jd.ad.sdk.work;

/**
 * Each Builder setter writes into one shared instance, which build returns. setTolerateTime and
 * setSplashAdClickAreaType ignore their arguments in this stub.
 */
public class JadPlacementParams {
    public String placementId;
    public float width;
    public float height;
    public boolean closeHide;
    public int skipTime = 5;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String id) { params.placementId = id; return this; }
        public Builder setSize(float width, float height) { params.width = width; params.height = height; return this; }
        public Builder setCloseHide(boolean hide) { params.closeHide = hide; return this; }
        public Builder setSkipTime(int seconds) { params.skipTime = seconds; return this; }
        public Builder setTolerateTime(float seconds) { return this; }
        public Builder setSplashAdClickAreaType(int type) { return this; }

        public JadPlacementParams build() {
            return params;
        }
    }
}
