package analytics.event.params;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import ads.logging.internal.Identifier;
import ads.logging.internal.ListRule;
import ads.logging.internal.DailyCounter;
import app.ad.util.DeviceIds;
import app.ranking.cache.ScoreRanker;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
     * 原生广告数据负载
     */
    public final class NativeAdPayload extends BaseEventParams {
        public final String placementId;          // 广告位ID
        public final String creativeId;           // 创意ID
        public final String adUnitId;             // 广告源ID
        public final long expireTime;             // 过期时间
        public final Double score;                // 广告评分
        public final String sourceName;           // 广告源名称
        public final Boolean clickable;           // 可点击标识
        public final String coverUrl;             // 封面图地址
        public final String deepLink;             // 深度链接
        public final String landingUrl;           // 落地页地址
        public final String iconUrl;              // 应用图标
        public final String mediaUrl;             // 视频地址
        public final app.ad.host.AdFormat slotInfo;               // 广告位类型

        public NativeAdPayload(String placementId, String creativeId, String adUnitId,
                               long expireTime, Double score, String sourceName,
                               Boolean clickable, String coverUrl, String deepLink,
                               String landingUrl, String iconUrl, String mediaUrl,
                               app.ad.host.AdFormat slotInfo) {
            super(84029557);
            this.placementId = placementId;
            this.creativeId = creativeId;
            this.adUnitId = adUnitId;
            this.expireTime = expireTime;
            this.score = score;
            this.sourceName = sourceName;
            this.clickable = clickable;
            this.coverUrl = coverUrl;
            this.deepLink = deepLink;
            this.landingUrl = landingUrl;
            this.iconUrl = iconUrl;
            this.mediaUrl = mediaUrl;
            this.slotInfo = slotInfo;
        }

        // 默认参数构造：mask 中置位的可选参数取 null
        public NativeAdPayload(String placementId, String creativeId, String adUnitId,
                               long expireTime, Double score, String sourceName,
                               Boolean clickable, String coverUrl, String deepLink,
                               String landingUrl, String iconUrl, String mediaUrl,
                               app.ad.host.AdFormat slotInfo,
                               int mask, DefaultConstructorMarker marker) {
            this(placementId, (mask & 2) != 0 ? null : creativeId, adUnitId, expireTime, score, sourceName,
                    (mask & 0x40) != 0 ? null : clickable, (mask & 0x80) != 0 ? null : coverUrl,
                    (mask & 0x100) != 0 ? null : deepLink, (mask & 0x200) != 0 ? null : landingUrl,
                    (mask & 0x400) != 0 ? null : iconUrl, (mask & 0x800) != 0 ? null : mediaUrl,
                    (mask & 0x1000) != 0 ? null : slotInfo);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void fillBundle(Bundle bundle) {
            bundle.putString(StringDecoder.decode(""), placementId);
            bundle.putString(StringDecoder.decode(""), adUnitId);
            bundle.putString(StringDecoder.decode(""), creativeId);
            bundle.putLong(StringDecoder.decode(""), expireTime);
            bundle.putString(StringDecoder.decode(""), sourceName);
            bundle.putString(StringDecoder.decode(""), landingUrl);
            bundle.putString(StringDecoder.decode(""), iconUrl);
            bundle.putString(StringDecoder.decode(""), mediaUrl);
            if (clickable != null) {
                bundle.putString(StringDecoder.decode(""),
                        StringDecoder.decode(clickable ? "" : ""));
            }

            String oaid = DeviceIds.getOaid();
            bundle.putString(StringDecoder.decode(""), oaid);
            String androidId = DeviceIds.getAndroidId();
            bundle.putString(StringDecoder.decode(""), androidId);

            if (score != null) {
                bundle.putDouble(StringDecoder.decode(""), score);
                bundle.putDouble(StringDecoder.decode(""), score);
                int dayAdCount = DailyCounter.incrementCount(AppInfoFacade.getContext(), score.intValue());
                int dayAdMaxCount = DailyCounter.addLegacyCount(AppInfoFacade.getContext(), score.intValue());
                bundle.putInt(StringDecoder.decode(""), dayAdCount);
                bundle.putInt(StringDecoder.decode(""), dayAdMaxCount);
                Identifier id = new Identifier(Strings.nullToEmpty(adUnitId), score.intValue()); // Create Identifier

                Optional<Integer> priority = ListRule.createDefaultRule().find(id);
                if (priority.isPresent()) {
                    bundle.putInt(StringDecoder.decode(""), priority.get());
                }
                Optional<Integer> cap = ListRule.createIncrementRule().find(id);
                if (cap.isPresent()) {
                    bundle.putInt(StringDecoder.decode(""), cap.get());
                }

                if (adUnitId != null) { // 确保 adUnitId 存在
                        ScoreRanker.getInstance().recordScore(adUnitId, score);
                }
            }
            bundle.putString(StringDecoder.decode(""), coverUrl);
            bundle.putString(StringDecoder.decode(""), deepLink);

            bundle.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());

            if (slotInfo != null) {
                bundle.putInt(StringDecoder.decode(""), slotInfo.getValue());
            }
        }
    }
