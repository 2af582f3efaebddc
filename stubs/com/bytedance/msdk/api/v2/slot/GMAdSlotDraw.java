// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.GMAdSlotDraw (not served by any registry): the settings of a request for this ad kind.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotDraw extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotDraw> {
        public Builder() {
            super(new GMAdSlotDraw());
        }
    }
}
