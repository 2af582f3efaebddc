package ad.network.request;

import app.ads.config2.AdConfig;
import kotlin.jvm.internal.Intrinsics;
import app.camera.core.StringDecoder;

/**
 * 扩展的广告请求配置
 * 继承自基础的AdConfig，增加了广告网络请求配置
 * 
 * @param adId 广告位ID
 * @param clientId 客户端ID
 * @param screenProfile 屏幕配置
 * @param defaultTimeout 默认超时时间
 * @param layer 广告网络请求配置
 * @param maxTimeout 最大超时时间
 */
public final class ExtendedAdRequest extends AdConfig {

    /**
     * Holds the per-network request that supplies the app key and code ID. It is assigned once.
     */
    public final BaseAdRequest layer;

    /**
     * 创建扩展的广告请求配置
     * 
     * @param adId 广告位ID
     * @param clientId 客户端ID
     * @param screenProfile 屏幕配置
     * @param defaultTimeout 默认超时时间
     * @param layer 广告网络请求配置
     * @param maxTimeout 最大超时时间
     */
    public ExtendedAdRequest(String adId, String clientId, String screenProfile, long defaultTimeout, BaseAdRequest layer, Long maxTimeout) {
        // The superclass constructor receives the arguments before the null checks below are run.
        super(adId, clientId, screenProfile, defaultTimeout, maxTimeout);
        Intrinsics.checkNotNullParameter(adId, StringDecoder.decode("Eg9KJgQOBHAx"));
        Intrinsics.checkNotNullParameter(clientId, StringDecoder.decode("AAd4MT0OGXAx"));
        Intrinsics.checkNotNullParameter(screenProfile, StringDecoder.decode("FQJQJwkxC0shFCwPXTwMFQNWOywFOlYmJAU="));
        // layer is not null-checked, unlike adId, clientId and screenProfile, so getLayer may
        // return null.
        this.layer = layer;
    }

    public final BaseAdRequest getLayer() {
        return layer;
    }
}
