/*
 * Abstract base for per-network ad requests. It holds an immutable code ID and app key, and each
 * subclass turns them into its network's GMNetworkRequestInfo through getRequestInfo.
 */
package ad.network.request;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 广告请求配置
 * 用于配置广告网络的请求参数
 * 
 * @param codeId 广告位ID
 */
public abstract class BaseAdRequest {

    public final String codeId;
    public final String appKey;

    /**
     * 创建广告请求配置
     * 
     * @param codeId 广告位ID
     */
    public BaseAdRequest(String codeId, String appKey) {
        this.codeId = codeId;
        this.appKey = appKey;
    }

    /**
     * 获取请求信息
     * 
     * @return 广告网络请求信息
     */
    public abstract GMNetworkRequestInfo getRequestInfo();

    public final String getCodeId() {
        return codeId;
    }

    public final String getAppKey() {
        return appKey;
    }

    /**
     * The marker is ignored. Subclasses call this form with null, and it sets the same fields as
     * the two-argument constructor.
     */
    public BaseAdRequest(String codeId, String appKey, DefaultConstructorMarker marker) {
        this(codeId, appKey);
    }

}
