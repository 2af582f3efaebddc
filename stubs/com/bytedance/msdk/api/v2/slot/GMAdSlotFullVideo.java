// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo (not served by any registry): the settings of a request for this ad kind.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotFullVideo extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotFullVideo> {
        public Builder() {
            super(new GMAdSlotFullVideo());
        }
    }
}
