// Stand-in for the JD ad SDK class com.jd.ad.sdk.model.JadNativeSlot (not served by any registry): the settings of a native request.
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    public String placementId;
    public float width;
    public float height;

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String id) { slot.placementId = id; return this; }
        public Builder setImageSize(float width, float height) { slot.width = width; slot.height = height; return this; }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
