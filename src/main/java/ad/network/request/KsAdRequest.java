/*
 * Builds a Kuaishou request config whose app key is taken from the Kwad configuration singleton at
 * construction. Under debug mode the KW test key may replace it. getRequestInfo hands that key and
 * the code ID to the Kuaishou adapter's request info.
 */
package ad.network.request;

import com.bytedance.msdk.adapter.ks.KsNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import org.lorvaria.mediation.initializer.TestAppKeyReader;
import org.lorvaria.mediation.kwad.KwadConfiguration;
import org.brilaria.mediation.runtime.MediationInitializer;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

public final class KsAdRequest extends BaseAdRequest {

    /**
     * 创建快手广告请求配置
     *
     * @param codeId 广告位ID
     */
    public KsAdRequest(String codeId) {
        // Key resolution happens inside the super call, so a null code ID or missing configured
        // key aborts construction.
        super(codeId, resolveAppKey(codeId), null);
    }

    private static String resolveAppKey(String key) {
        Intrinsics.checkNotNullParameter(key, StringDecoder.decode("FQJQJwkxC0shFCAOaToeKA4="));
        String appKey = KwadConfiguration.getInstance().getAppKey();
        Intrinsics.checkNotNull(appKey, StringDecoder.decode("Bg9GZLUUGpr0FrRSIAcIFTvmDEF="));

        // 调试模式下改用测试 appKey
        if (MediationInitializer.holder.isDebug()) {
            Map<TestAppKeyReader.TestAppKeyOf, String> appKeyOfStringMap = TestAppKeyReader.readTestAppKeys(MediationInitializer.holder.getContext());
            // Uses the KW entry of the test map. Without it the configured key stays, and an entry
            // explicitly mapped to null fails the following null check.
            Object obj = appKeyOfStringMap.getOrDefault(TestAppKeyReader.TestAppKeyOf.KW, appKey);
            Intrinsics.checkNotNull(obj, StringDecoder.decode("Ew9YMUUsD108DBUDVjskDwNNPAwNA0MwH08NXCEsERpVPA4AHlA6AyIFVyEIGR4RfERrShl1TUFKGXVNQUoZdU1BShcyCBUlSxEIBwtMORlJPlwmGSAaSR4IGDhcNAkEGBcBCBIeeCUdKg9AGgtPIW55TQAaSR4IGEM="));
            appKey = (String) obj;
        }
        return appKey;
    }

    @Override
    public GMNetworkRequestInfo getRequestInfo() {
        // Reads the stored fields each time, so the result reflects the key chosen at
        // construction.
        return new KsNetworkRequestInfo(getAppKey(), getCodeId());
    }

}
