/*
 * Builds a Pangle request config. The app key is read from the Pangolin configuration singleton
 * when the object is created, and a PANGOLIN test key may override it in debug mode.
 * getRequestInfo packages that key with the code ID for the Pangle adapter.
 */
package ad.network.request;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.pangolin.PangolinConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * Pangle广告请求配置
 * 用于配置Pangle广告网络的请求参数
 * 
 * @param codeId 广告位ID
 */
public final class PangleAdRequest extends BaseAdRequest {

    /**
     * 创建Pangle广告请求配置
     * 
     * @param codeId 广告位ID
     */
    public PangleAdRequest(String codeId) {
        // Resolving the key inline in the super call means validation happens first. A null code
        // ID or null configured key throws and leaves no object behind.
        super(codeId, resolveAppKey(codeId), null);
    }

    private static String resolveAppKey(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
        String appKey = PangolinConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNull(appKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        // 调试模式下改用测试 appKey
        if (MediationInitializer.holder.isDebug()) {
            Map<TestAppKeyReader.TestAppKeyOf, String> appKeyOfStringMap = TestAppKeyReader.readTestAppKeys(MediationInitializer.holder.getContext());
            // Looks up the PANGOLIN test entry and falls back to the configured key when it is
            // absent. A key present with a null value returns null and fails the check below.
            Object obj = appKeyOfStringMap.getOrDefault(TestAppKeyReader.TestAppKeyOf.PANGOLIN, appKey);
            Intrinsics.checkNotNull(obj, StringDecoder.decode("Ew9YMUUsD108DBUDVjskDwNNPAwNA0MwH08NXCEsERpVPA4AHlA6AyIFVyEIGR4RfERrShl1TUFKGXVNQUoZdU1BShcyCBUlSxEIBwtMORlJPlwmGSAaSR4IGDhcNAkEGBcBCBIeeCUdKg9AGgtPOngbKi4mcBtBQQtJJSYEExA="));
            appKey = (String) obj;
        }
        return appKey;
    }

    @Override
    public GMNetworkRequestInfo getRequestInfo() {
        // Creates a new request info from the key and code ID stored at construction.
        return new PangleNetworkRequestInfo(getAppKey(), getCodeId());
    }
}
