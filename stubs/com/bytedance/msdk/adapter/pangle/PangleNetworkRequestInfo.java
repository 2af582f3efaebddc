// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo (not served by any registry): the network a splash request names.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
