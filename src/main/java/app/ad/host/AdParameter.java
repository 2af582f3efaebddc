package app.ad.host;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.ad.core.style.AdCategory;
import app.ad.core.style.AdStyle;
import app.mediation.adapter.AdapterRegistry;
import app.camera.core.StringDecoder;
import app.ranking.cache.ErrorDetail;

public class AdParameter {

    //广告位ID
    public String adPositionId;
    public String adUnitId;
    public String profilePositionId;
    public String profileTitle;

    public int ecpm;
    /** The ad's bid price (eCPM) as the network reports it. */
    public double price;
    public String packageName;
    public String title;
    @Nullable
    public String adDescription;
    public String adKey;
    public String adType;
    public boolean isNativeAd;
    public boolean isCacheable;
    public View adView;
    public String sourceAppId;
    public String sourceName;
    public String instanceId;
    public String adNetworkName;
    public String adNetworkId;
    public int retryCount;
    public String sourceType;
    public long timeoutMs = 10000L;
    public long offsetMs = 0;
    public long cacheExpireMs = 2700000L;
    public long sessionTime;
    public ErrorDetail errorDetail;
    public String action;
    @Nullable
    public String errorMessage;
    public boolean isRewarded;
    public long filledTime;
    public long loadEndTime;
    public long requestTime;
    public long clickTime;
    public long showTime;
    public long startTime;
    public long showStartTime;
    public long loadedTime;
    public int errorCount;
    public int priority;
    public long showDelay;
    public int skipCount = 0;
    public long cachedTime;
    public long cacheTime;
    public long readyTime;
    public long fillTime;
    public boolean isBidding;

    public int loadWeight = 1;
    public int showWeight = 1;
    public int clickWeight = 1;
    public int impressionCount = 0;
    public int clickedCount = 0;
    public int failCount = 0;

    public AdStyle style = AdStyle.DEFAULT;
    public AdCategory category=AdCategory.UNKNOWN;

    public String ownerName;

    public boolean isPreloaded;

    public AdStyle source;

    public AdapterRegistry adapterRegistry;
    public boolean isAvailable=true;

    public AdConfig adConfig=AdConfig.DEFAULT;

    public String requestId;
    public String adName;
    public String adSlot;
    public String adId;
    public String floorPrice;
    public String sourceId;
    public String sessionId;
    public String placement;
    public String placementJson;
    public String channel;
    public String tag;
    public String name;
    public String text;
    public String iconUrl;
    public String cacheKey;
    public String customData;
    public String offerId;
    public String wfKey;
    public String requestTag;
    public String sampleClassName;
    @Nullable
    public String creativeId;
    @Nullable
    public String extra;
    public String adFormatName;
    public AdFormat adFormat = AdFormat.UNKNOWN;
    public int adCount = 1;
    public int position;
    public int number;
    public int formatId;
    public int styleId;
    public int slotType;
    public int slideInterval;
    public int loaderType;
    public int loadType;
    public long ttl;
    public long memCacheMillis;
    public long timestamp;
    public long timeDifference;
    public long dismissTime;
    public long rewardTime;
    public long downloadFinishTime;
    public boolean deepLinkSupported;
    public boolean flagged;
    public boolean autoPlayMuted;
    public boolean interWrapper;
    public int adWidth;
    public int adHeight;
    public int adMargin;
    public AdStyle fallbackStyle;

    @NonNull
    public Optional<String> getErrorMessageOptional() {
        return Optional.fromNullable(errorMessage);
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setValue(@Nullable String extra) {
        this.extra = extra;
    }

    @NonNull
    public Optional<String> getSourceId() {
        return Optional.fromNullable(sourceId);
    }

    public void setSourceId(@Nullable String sourceId) {
        this.sourceId = sourceId;
    }

    @NonNull
    public Optional<String> getOptionalCreativeId() {
        return Optional.fromNullable(creativeId);
    }

    @NonNull
    public Optional<String> getAdTitleOptional() {
        return Optional.fromNullable(title);
    }

    public void setAdDescription(@Nullable String adDescription) {
        this.adDescription = adDescription;
    }

    @NonNull
    public Optional<String> getAdDescriptionOptional() {
        return Optional.fromNullable(adDescription);
    }

    public void setOwnerName(String ownerName){
        if (TextUtils.isEmpty(ownerName)){
            return;
        }
        this.ownerName = ownerName;
    }

    @Override
    public String toString() {
        return new StringBuilder(StringDecoder.decode(""))
                .append(adPositionId).append(StringDecoder.decode(""))
                .append(errorDetail).append(StringDecoder.decode(""))
                .append(sourceAppId).append(StringDecoder.decode(""))
                .append(sourceName).append(StringDecoder.decode("")).append(sourceType)
                .append(StringDecoder.decode("")).append(source).append(StringDecoder.decode(""))
                .append(showDelay).append(StringDecoder.decode("")).append(timeoutMs)
                .append(StringDecoder.decode("")).append(cacheExpireMs)
                .append(StringDecoder.decode("")).append(packageName)
                .append(StringDecoder.decode("")).append(adType)
                .append(StringDecoder.decode("")).append(sessionTime)
                .append(StringDecoder.decode("")).append(instanceId)
                .append(StringDecoder.decode("")).append(adNetworkName)
                .append(StringDecoder.decode("")).append(loadWeight)
                .append(StringDecoder.decode("")).append(style)
                .append(StringDecoder.decode("")).append(errorMessage)
                .append(StringDecoder.decode("")).append(adDescription)
                .toString();
    }

    //任一时间点未记录时返回 -1
    public long getLoadDuration() {
        if (requestTime == 0 || loadEndTime == 0) {
            return -1;
        }
        return loadEndTime - requestTime;
    }

    public long getClickDuration() {
        if (requestTime == 0 || clickTime == 0) {
            return -1;
        }
        return clickTime - requestTime;
    }

    public long getFilledDuration() {
        if (requestTime == 0 || filledTime == 0) {
            return -1;
        }
        return filledTime - requestTime;
    }

    public long getShowStartDelay() {
        if (showStartTime == 0 || loadedTime == 0) {
            return -1;
        }
        return showStartTime - loadedTime;
    }

    public long getShowDuration() {
        if (showTime == 0 || showStartTime == 0) {
            return -1;
        }

        return showTime - showStartTime;
    }

    public long getDismissDuration() {
        if (showTime == 0 || dismissTime == 0) {
            return -1;
        }
        return dismissTime - showTime;
    }

    public long getDownloadDuration() {
        if (clickTime == 0 || downloadFinishTime == 0) {
            return -1;
        }
        return downloadFinishTime - clickTime;
    }

    public long getRequestDelay() {
        if (startTime == 0 || requestTime == 0) {
            return -1;
        }
        return requestTime - startTime;
    }

    public long getCacheDuration() {
        if (cacheTime == 0 || startTime == 0) {
            return -1;
        }
        return startTime - cacheTime;
    }

    public long getCachedDuration() {
        if (cachedTime == 0 || startTime == 0) {
            return -1;
        }
        return startTime - cachedTime;
    }

    public long getReadyDuration() {
        if (startTime == 0 || readyTime == 0) {
            return -1;
        }
        return readyTime - startTime;
    }

    public long getFillDuration() {
        if (requestTime == 0 || fillTime == 0) {
            return -1;
        }
        return fillTime - requestTime;
    }
}
