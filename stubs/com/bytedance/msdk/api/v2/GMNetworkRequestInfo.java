// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.v2.GMNetworkRequestInfo (not served by any registry): the network a splash request names.
package com.bytedance.msdk.api.v2;

public class GMNetworkRequestInfo {
    public final String appId;
    public final String codeId;

    public GMNetworkRequestInfo(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }
}
