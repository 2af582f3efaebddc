/*
 * Builds a Baidu network request config whose app key is resolved once, at construction, from the
 * Baidu configuration singleton. In debug mode a test key may replace it. getRequestInfo then
 * wraps that key and the code ID into the Baidu adapter's request info.
 */
package ad.network.request;

import com.bytedance.msdk.adapter.baidu.BaiduNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.baidu.BaiduConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.brilaria.mediation.runtime.MediationInitializer;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * 百度广告请求配置
 * 用于配置百度广告网络的请求参数
 * 
 * @param codeId 广告位ID
 */
public final class BaiduAdRequest extends BaseAdRequest {

    /**
     * 创建百度广告请求配置
     * 
     * @param codeId 广告位ID
     */
    public BaiduAdRequest(String codeId) {
        // resolveAppKey runs before the superclass stores anything, so a null code ID or null app
        // key fails here and no partly built request exists.
        super(codeId, resolveAppKey(codeId), null);
    }

    private static String resolveAppKey(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
        String appKey = BaiduConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNull(appKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        // 调试模式下改用测试 appKey
        if (MediationInitializer.holder.isDebug()) {
            Map<TestAppKeyReader.TestAppKeyOf, String> appKeyOfStringMap = TestAppKeyReader.readTestAppKeys(MediationInitializer.holder.getContext());
            // Falls back to the production key when the test map has no Baidu entry. A Baidu entry
            // mapped to null still yields null, which fails the check below.
            Object obj = appKeyOfStringMap.getOrDefault(TestAppKeyReader.TestAppKeyOf.BAIDU, appKey);
            Intrinsics.checkNotNull(obj, StringDecoder.decode("Ew9YMUUsD108DBUDVjskDwNNPAwNA0MwH08NXCEsERpVPA4AHlA6AyIFVyEIGR4RfERrShl1TUFKGXVNQUoZdU1BShcyCBUlSxEIBwtMORlJPlwmGSAaSR4IGDhcNAkEGBcBCBIeeCUdKg9AGgtPKHgcKTRGGTQdESFcLEQ="));
            appKey = (String) obj;
        }
        return appKey;
    }

    @Override
    public GMNetworkRequestInfo getRequestInfo() {
        // Reads the key through the getter, so it gets whatever resolveAppKey chose at
        // construction.
        return new BaiduNetworkRequestInfo(getAppKey(), getCodeId());
    }
}
