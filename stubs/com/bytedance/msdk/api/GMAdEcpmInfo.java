// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.GMAdEcpmInfo (not served by any registry): the network and price of the ad that filled a request.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    public final String ritId;
    public final String requestId;

    public GMAdEcpmInfo(String ritId, String requestId) {
        this.ritId = ritId;
        this.requestId = requestId;
    }

    public String getAdNetworkPlatformId() { return "0"; }
    public String getAdNetworkPlatformName() { return "standin"; }
    public String getCustomAdNetworkPlatformName() { return "standin"; }
    public String getAdnName() { return "standin"; }
    public String getAdNetworkRitId() { return ritId; }
    public String getRequestId() { return requestId; }
    public String getPreEcpm() { return "0"; }
    public String getLevelTag() { return ""; }
    public int getReqBiddingType() { return 0; }
    public String getErrorMsg() { return ""; }
}
