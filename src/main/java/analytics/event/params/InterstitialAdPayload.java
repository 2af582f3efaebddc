package analytics.event.params;

import android.os.Bundle;

import app.ad.util.DeviceIds;
import app.ranking.cache.ScoreRanker;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
     * 插屏/开屏广告数据负载
     */
    public final class InterstitialAdPayload extends BaseEventParams {
        public final String placementId;          // 广告位ID
        public final String creativeId;           // 创意ID
        public final String adUnitId;             // 广告源ID
        public final long expireTime;             // 过期时间
        public final String sourceName;           // 广告源名称
        public final String title;                // 广告标题
        public final Double rating;               // 广告评分
        public final String coverUrl;             // 封面图地址
        public final String landingUrl;           // 落地页地址
        public final String mediaUrl;             // 视频地址
        public final Integer width;               // 素材宽度
        public final Integer height;              // 素材高度
        public final app.ad.host.AdFormat slotInfo;               // 广告位类型
        public final String extraData;            // 扩展数据

        public InterstitialAdPayload(String placementId, String creativeId, String adUnitId,
                                     long expireTime, String sourceName, String title,
                                     Double rating, String coverUrl, String landingUrl,
                                     String mediaUrl, Integer width, Integer height,
                                     app.ad.host.AdFormat slotInfo, String extraData) {
            super(84030069);
            this.placementId = placementId;
            this.creativeId = creativeId;
            this.adUnitId = adUnitId;
            this.expireTime = expireTime;
            this.sourceName = sourceName;
            this.title = title;
            this.rating = rating;
            this.coverUrl = coverUrl;
            this.landingUrl = landingUrl;
            this.mediaUrl = mediaUrl;
            this.width = width;
            this.height = height;
            this.slotInfo = slotInfo;
            this.extraData = extraData;
        }

        // 默认参数构造：mask 中置位的可选参数取 null
        public InterstitialAdPayload(String placementId, String creativeId, String adUnitId,
                                     long expireTime, String sourceName, String title,
                                     Double rating, String coverUrl, String landingUrl,
                                     String mediaUrl, Integer width, Integer height,
                                     app.ad.host.AdFormat slotInfo, String extraData,
                                     int mask, DefaultConstructorMarker marker) {
            this(placementId, (mask & 2) != 0 ? null : creativeId, adUnitId, expireTime, sourceName, title,
                    (mask & 0x40) != 0 ? null : rating, (mask & 0x80) != 0 ? null : coverUrl,
                    (mask & 0x100) != 0 ? null : landingUrl, (mask & 0x200) != 0 ? null : mediaUrl,
                    (mask & 0x400) != 0 ? null : width, (mask & 0x800) != 0 ? null : height,
                    (mask & 0x1000) != 0 ? null : slotInfo, (mask & 0x2000) != 0 ? null : extraData);
        }

        @Override
        public void fillBundle(Bundle bundle) {
            bundle.putString(StringDecoder.decode(""), placementId);
            bundle.putString(StringDecoder.decode(""), creativeId);
            bundle.putString(StringDecoder.decode(""), adUnitId);
            bundle.putLong(StringDecoder.decode(""), expireTime);
            bundle.putString(StringDecoder.decode(""), sourceName);
            bundle.putString(StringDecoder.decode(""), title);

            String oaid = DeviceIds.getOaid();
            bundle.putString(StringDecoder.decode(""), oaid);
            String androidId = DeviceIds.getAndroidId();
            bundle.putString(StringDecoder.decode(""), androidId);
            bundle.putString(StringDecoder.decode(""), coverUrl);
            bundle.putString(StringDecoder.decode(""), landingUrl);
            bundle.putString(StringDecoder.decode(""), mediaUrl);

            if (width != null) {
                bundle.putInt(StringDecoder.decode(""), width);
            }
            if (height != null) {
                bundle.putInt(StringDecoder.decode(""), height);
            }
            if (rating != null) {
                bundle.putDouble(StringDecoder.decode(""), rating);
            }
            if (slotInfo != null) {
                bundle.putInt(StringDecoder.decode(""), slotInfo.getValue());
            }
            bundle.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());
            bundle.putString(StringDecoder.decode(""), extraData);
        }
    }
