// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo (not served by any registry): the network a splash request names.
package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class BaiduNetworkRequestInfo extends GMNetworkRequestInfo {
    public BaiduNetworkRequestInfo(String appId, String codeId) {
        super(appId, codeId);
    }
}
