// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo (not served by any registry): the network a splash request names.
package com.bytedance.msdk.adapter.ks;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class KsNetworkRequestInfo extends GMNetworkRequestInfo {
    public KsNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
