package analytics.event.params;

import android.os.Bundle;

import app.ad.util.AdErrorCode;
import app.ad.util.DeviceIds;

import app.camera.core.StringDecoder;

import app.ranking.cache.ScoreRanker;

import app.ad.host.AdFormat;

/**
 * 事件类（含多参数）
 */
public final class DetailedEventParams extends BaseEventParams {

    public final String source;
    public final String medium;
    public final String campaign;
    public final long timestamp;
    public final String adUnit;
    public final Double ratio;
    public final Boolean succeeded;
    public final String sdkVersion;
    public final String appVersion;
    public final Integer retryCount;
    public final Integer count;
    public final AdFormat format;
    public final String note;

    public DetailedEventParams(
            String source,
            String medium,
            String campaign,
            long timestamp,
            String adUnit,
            Double ratio,
            Boolean succeeded,
            String sdkVersion,
            String appVersion,
            Integer retryCount,
            Integer count,
            AdFormat format,
            String note
    ) {
        super(84030069);
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.timestamp = timestamp;
        this.adUnit = adUnit;
        this.ratio = ratio;
        this.succeeded = succeeded;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.retryCount = retryCount;
        this.count = count;
        this.format = format;
        this.note = note;
    }

    @Override
    public void fillBundle(Bundle data) {
        data.putString(StringDecoder.decode(""), source);
        data.putString(StringDecoder.decode(""), medium);
        data.putString(StringDecoder.decode(""), campaign);
        data.putLong(StringDecoder.decode(""), timestamp);
        data.putString(StringDecoder.decode(""), AdErrorCode.UNKNOWN.code);
        data.putString(StringDecoder.decode(""), DeviceIds.getAdId());
        data.putString(StringDecoder.decode(""), DeviceIds.getAppId());
        if (succeeded != null) {
            data.putString(StringDecoder.decode(""), StringDecoder.decode(succeeded ? "" : ""));
        }
        data.putString(StringDecoder.decode(""), adUnit);
        data.putString(StringDecoder.decode(""), sdkVersion);
        data.putString(StringDecoder.decode(""), appVersion);
        if (retryCount != null)
            data.putInt(StringDecoder.decode(""), retryCount);
        if (count != null)
            data.putInt(StringDecoder.decode(""), count);
        if (ratio != null)
            data.putDouble(StringDecoder.decode(""), ratio);
        if (format != null)
            data.putInt(StringDecoder.decode(""), format.getValue());
        data.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());
        data.putString(StringDecoder.decode(""), note);
    }
}
