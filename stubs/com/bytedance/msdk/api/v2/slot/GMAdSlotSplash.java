// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.GMAdSlotSplash (not served by any registry): the settings of a request for this ad kind.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotSplash> {
        public Builder() {
            super(new GMAdSlotSplash());
        }
    }
}
