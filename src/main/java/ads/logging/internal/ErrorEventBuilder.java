package ads.logging.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import app.ad.host.AdFormat;
import app.ad.event.MediationAdWrapper;
import app.ad.util.AdErrorCode;
import app.ad.util.DeviceIds;
import app.ranking.cache.ErrorDetail;
import app.ranking.cache.ScoreRanker;
import app.camera.core.StringDecoder;

/**
 * Error Event builder
 */
public class ErrorEventBuilder extends ActionEvent {

    /**
     * Constructor
     */
    public ErrorEventBuilder() {
        super(84030069);

    }

    /**
     * Set error info
     */
    public ErrorEventBuilder setErrorInfo(String adNetwork, String adName, String adSlot, long adResponseTime, String errorCode,
                                          boolean negativePlacement, MediationAdWrapper ad, @Nullable String adTitle, @Nullable String adDescription,
                                          @Nullable Integer width, @Nullable Integer height, @Nullable AdFormat adFormat, @Nullable Double adRevenue) {
        // Ad parameters
        bundle.putString(StringDecoder.decode(""), adNetwork);
        bundle.putString(StringDecoder.decode(""), adName);
        bundle.putString(StringDecoder.decode(""), adSlot);
        bundle.putLong(StringDecoder.decode(""), adResponseTime);
        bundle.putString(StringDecoder.decode(""), errorCode);
        // Identifiers
        String deviceId = DeviceIds.getDeviceId();

        if (!TextUtils.isEmpty(deviceId)) {
            bundle.putString(StringDecoder.decode(""), deviceId);
        }

        String installId = DeviceIds.getAndroidId();

        if (!TextUtils.isEmpty(installId)) {
            bundle.putString(StringDecoder.decode(""), installId);
        }

        // Negative placement flag
        if (errorCode.equals(AdErrorCode.noFill.value)) {
            bundle.putString(StringDecoder.decode(""),
                    StringDecoder.decode(negativePlacement ? "" : ""));
        }

        // Placement id
        if (null != ad && !TextUtils.isEmpty(ad.getPlacementId())) {
            bundle.putString(StringDecoder.decode(""), ad.getPlacementId());
        }

        // Ad title
        if (!Strings.isNullOrEmpty(adTitle)) {
            bundle.putString(StringDecoder.decode(""), adTitle);
        }

        // Ad Description
        if (!Strings.isNullOrEmpty(adDescription)) {
            bundle.putString(StringDecoder.decode(""), adDescription);
        }

        // Width
        if (null != width) {
            bundle.putInt(StringDecoder.decode(""), width);
        }

        // Height
        if (null != height) {
            bundle.putInt(StringDecoder.decode(""), height);
        }

        // Revenue
        if (null != adRevenue) {
            bundle.putDouble(StringDecoder.decode(""), adRevenue);
        }

        // Ad Format
        if (null != adFormat) {
            bundle.putInt(StringDecoder.decode(""), adFormat.getCode());
        }

        // Score
        bundle.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());

        return this;
    }

    @NonNull
    public ErrorEventBuilder withErrorDetail(@NonNull ErrorDetail errorDetail) {
        bundle.putString(StringDecoder.decode(""), errorDetail.getMessage().orNull());

        return this;
    }

    @Override
    public void onCustomEvent() {
    }
}
