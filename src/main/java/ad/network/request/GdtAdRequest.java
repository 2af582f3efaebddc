/*
 * Builds a GDT network request config. Its app key comes from the GDT configuration singleton when
 * the object is constructed, and in debug mode the GDT test key may override it. getRequestInfo
 * pairs the stored key with the code ID for the GDT adapter.
 */
package ad.network.request;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.brilaria.mediation.runtime.MediationInitializer;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * 广点通广告请求配置
 * 用于配置广点通广告网络的请求参数
 * 
 * @param codeId 广告位ID
 */
public final class GdtAdRequest extends BaseAdRequest {

    /**
     * 创建广点通广告请求配置
     * 
     * @param codeId 广告位ID
     */
    public GdtAdRequest(String codeId) {
        // The key is resolved in a static helper because it must exist before the super
        // constructor call. Null inputs throw before any field is set.
        super(codeId, resolveAppKey(codeId), null);
    }
    
    private static String resolveAppKey(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
        String appKey = GDTConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNull(appKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));
        // 调试模式下改用测试 appKey
        if (MediationInitializer.holder.isDebug()) {
            Map<TestAppKeyReader.TestAppKeyOf, String> appKeyOfStringMap = TestAppKeyReader.readTestAppKeys(MediationInitializer.holder.getContext());
            // If the test map lacks a GDT entry, getOrDefault returns the configured key. A
            // present but null entry is returned as null and rejected by the next check.
            Object obj = appKeyOfStringMap.getOrDefault(TestAppKeyReader.TestAppKeyOf.GDT, appKey);
            Intrinsics.checkNotNull(obj, StringDecoder.decode("Ew9YMUUsD108DBUDVjskDwNNPAwNA0MwH08NXCEsERpVPA4AHlA6AyIFVyEIGR4RfERrShl1TUFKGXVNQUoZdU1BShcyCBUlSxEIBwtMORlJPlwmGSAaSR4IGDhcNAkEGBcBCBIeeCUdKg9AGgtPLX0BQUELSSUmBBMQ"));
            appKey = (String) obj;
        }
        return appKey;
    }

    @Override
    public GMNetworkRequestInfo getRequestInfo() {
        // Builds a new info object on every call from the fixed fields, so repeated calls give
        // equal data.
        return new GdtNetworkRequestInfo(getAppKey(), getCodeId());
    }
}
