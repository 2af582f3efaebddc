// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.GMAdSlotBanner (not served by any registry): the settings of a request for this ad kind.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotBanner> {
        public Builder() {
            super(new GMAdSlotBanner());
        }
    }
}
