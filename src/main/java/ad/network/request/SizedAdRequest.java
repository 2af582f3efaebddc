package ad.network.request;

import app.ads.activity.SplashAdConfig;
import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * 带尺寸参数的广告请求配置
 * 继承自SplashAdConfig，增加了广告尺寸相关的配置
 * 
 * @param maskLayer 广告尺寸参数配置
 * @param adId 广告位ID
 * @param clientId 客户端ID
 * @param screenProfile 屏幕配置
 * @param defaultTimeout 默认超时时间
 * @param maxTimeout 最大超时时间
 */
public final class SizedAdRequest extends SplashAdConfig {

    /**
     * Holds the feed or banner size parameters for this request. It is set once and never null
     * after construction.
     */
    public final AdSizeParams maskLayer;

    /**
     * 创建带尺寸参数的广告请求配置
     * 
     * @param maskLayer 广告尺寸参数配置
     * @param adId 广告位ID
     * @param clientId 客户端ID
     * @param screenProfile 屏幕配置
     * @param defaultTimeout 默认超时时间
     * @param maxTimeout 最大超时时间
     */
    public SizedAdRequest(AdSizeParams maskLayer, String adId, String clientId, String screenProfile, long defaultTimeout, Long maxTimeout) {
        // The superclass constructor runs before the null checks below, so it receives the
        // arguments unchecked.
        super(adId, clientId, screenProfile, defaultTimeout, maxTimeout);
        // Each of the four reference arguments must be non-null. maxTimeout is a boxed Long and is
        // not checked, so it may be null.
        Intrinsics.checkNotNullParameter(maskLayer, StringDecoder.decode("Eh5AOQg="));
        Intrinsics.checkNotNullParameter(adId, StringDecoder.decode("Eg9KJgQOBHAx"));
        Intrinsics.checkNotNullParameter(clientId, StringDecoder.decode("AAd4MT0OGXAx"));
        Intrinsics.checkNotNullParameter(screenProfile, StringDecoder.decode("FQJQJwkxC0shFCwPXTwMFQNWOywFOlYmJAU="));
        this.maskLayer = maskLayer;
    }

    public final AdSizeParams getMaskLayer() {
        return maskLayer;
    }
}
