package analytics.event.params;

import android.os.Bundle;

import app.ad.util.DeviceIds;

import app.camera.core.StringDecoder;

import app.ranking.cache.ScoreRanker;

import app.ad.host.AdFormat;

public final class BasicEventParams extends BaseEventParams {

    public final String source;
    public final String medium;
    public final String campaign;
    public final long timestamp;
    public final Double ratio;
    public final String adUnit;
    public final Boolean succeeded;
    public final String sdkVersion;
    public final String appVersion;
    public final String deviceModel;
    public final String category;
    public final String errorMessage;
    public final AdFormat status;

    public BasicEventParams(
            String source,
            String medium,
            String campaign,
            long timestamp,
            Double ratio,
            String adUnit,
            Boolean succeeded,
            String sdkVersion,
            String appVersion,
            String deviceModel,
            String category,
            String errorMessage,
            AdFormat status
    ) {
        super(84029813);
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.timestamp = timestamp;
        this.ratio = ratio;
        this.adUnit = adUnit;
        this.succeeded = succeeded;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.category = category;
        this.errorMessage = errorMessage;
        this.status = status;
    }

    @Override
    public void fillBundle(Bundle data) {
        data.putString(StringDecoder.decode(""), source);
        data.putString(StringDecoder.decode(""), campaign);
        data.putString(StringDecoder.decode(""), medium);
        data.putLong(StringDecoder.decode(""), timestamp);
        data.putString(StringDecoder.decode(""), adUnit);
        data.putString(StringDecoder.decode(""), deviceModel);
        data.putString(StringDecoder.decode(""), category);
        data.putString(StringDecoder.decode(""), errorMessage);
        if (succeeded != null) {
            data.putString(StringDecoder.decode(""), StringDecoder.decode(succeeded ? "" : ""));
        }

        data.putString(StringDecoder.decode(""), DeviceIds.getAdId());
        data.putString(StringDecoder.decode(""), DeviceIds.getAppId());
        if (ratio != null) {
            data.putDouble(StringDecoder.decode(""), ratio);
        }
        data.putString(StringDecoder.decode(""), sdkVersion);
        data.putString(StringDecoder.decode(""), appVersion);
        data.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());
        if (ratio != null) {
            data.putDouble(StringDecoder.decode(""), ratio);
        }

        if (status != null) {
            data.putInt(StringDecoder.decode(""), status.getValue());
        }
    }
}
