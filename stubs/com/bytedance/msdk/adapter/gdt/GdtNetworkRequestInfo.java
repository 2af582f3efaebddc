// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo (not served by any registry): the network a splash request names.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
