package ads.banner;

import java.util.Map;

import app.ad.bean.NativeAdBean;

/**
 * 按索引提供广告条目
 */
public interface ItemIndex {

    /**
     * 返回以索引为键的广告映射
     *
     * @return 索引到广告的映射
     */
    Map<Integer, NativeAdBean> getAds();
}
