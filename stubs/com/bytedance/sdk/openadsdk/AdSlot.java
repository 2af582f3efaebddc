// Stand-in for the Pangle SDK class com.bytedance.sdk.openadsdk.AdSlot (not served by any registry): the settings of a request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int adCount = 1;
    public int width;
    public int height;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        /**
         * This and supportRenderControl record nothing here, unlike the SDK's builder.
         */
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.width = (int) width; slot.height = (int) height; return this; }
        public Builder supportRenderControl() { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
