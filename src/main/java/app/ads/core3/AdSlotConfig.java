package app.ads.core3;

import ads.mediation.loader.AdMetadata;

/**
 * 广告槽位配置类
 * 封装广告位的基础参数，继承自AdMetadata
 */
public final class AdSlotConfig extends AdMetadata {
    
    /**
     * 构造广告槽位配置
     * @param placementId 广告位标识
     * @param adSource 广告来源标识
     * @param switchKey 广告开关控制键
     * @param loadTimeoutMs 加载超时阈值
     * @param preloadThresholdMs 预加载触发阈值
     */
    public AdSlotConfig(
            String placementId,
            String adSource,
            String switchKey,
            long loadTimeoutMs,
            Long preloadThresholdMs
    ) {
        super(placementId, adSource, switchKey, loadTimeoutMs, preloadThresholdMs);
    }
}
