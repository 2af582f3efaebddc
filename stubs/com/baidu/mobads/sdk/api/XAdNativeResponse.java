// Stand-in for the Baidu Mobads SDK class com.baidu.mobads.sdk.api.XAdNativeResponse (not served by any registry): the native ad the SDK hands out.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    public XAdNativeResponse(String adPlaceId) {
        super(adPlaceId);
    }
}
