// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption (not served by any registry): Baidu settings of a request.
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdSlotBaiduOption {
    public static class Builder {
        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
