package ads.cache2;

import app.ads.core.cache.loader.config.AdConfig;

/**
 * <p>desc: 缓存广告实体类</p>
 */
public interface AdCacheEntry {
    /**
     * 判断缓存广告是否过期
     * @return boolean 返回判断，如果过期则返回true，未过期则返回false
     */
    boolean isExpired();

    /**
     * 获取缓存广告配置信息
     * @return AdConfig 缓存广告配置信息
     */
    AdConfig getConfig();

    /**
     * 获取缓存广告优先级
     * @return int 缓存广告优先级
     */
    int getPriority();
}
