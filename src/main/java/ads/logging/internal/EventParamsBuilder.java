package ads.logging.internal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import app.ranking.cache.ScoreRanker;
import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.ad.util.AdErrorCode;
import app.ad.util.DeviceIds;
import app.ad.core.style.AdStyle;
import app.cache.util.StringUtils;
import app.camera.core.StringDecoder;

public class EventParamsBuilder extends ActionEvent {
    public EventParamsBuilder() {
        super(84030325);
    }

    @Override
    public void onCustomEvent() {
    }

    public EventParamsBuilder fillBundle(AdParameter adRequest, long durationMs, String evenstType, boolean isCached, String errorMsg, @Nullable AdFormat adFormat, @Nullable Double valueMicros) {
        if (adRequest == null) {
            return this;
        }
        bundle.putInt(StringDecoder.decode(""), ScoreRanker.getInstance().currentLevel());
        bundle.putBoolean(StringDecoder.decode(""),
                (AdErrorCode.EVENTS.AD_SHOW.equals(evenstType)) || TextUtils.isEmpty(errorMsg));
        bundle.putString(StringDecoder.decode(""), adRequest.adPositionId);

        bundle.putString(StringDecoder.decode(""), adRequest.requestId);
        bundle.putString(StringDecoder.decode(""), adRequest.adNetworkName);

        bundle.putLong(StringDecoder.decode(""), durationMs);
        bundle.putLong(StringDecoder.decode(""), adRequest.timeoutMs);

        bundle.putString(StringDecoder.decode(""), evenstType);
        bundle.putString(StringDecoder.decode(""), errorMsg);

        if (evenstType.equals(AdErrorCode.EVENTS.AD_SHOW)) {
            bundle.putString(StringDecoder.decode(""), isCached ? StringDecoder.decode("") : StringDecoder.decode(""));
            if (adRequest.style == AdStyle.FULL_SCREEN) {
                bundle.putString(StringDecoder.decode(""), "" + adRequest.styleId);
            }
            if (adRequest.ecpm != 0) {
                bundle.putDouble(StringDecoder.decode(""), adRequest.ecpm);
            }
        }
        bundle.putString(StringDecoder.decode(""), adRequest.extra);
        bundle.putString(StringDecoder.decode(""), adRequest.adFormatName);
        bundle.putString(StringDecoder.decode(""), "" + adRequest.priority);
        bundle.putString(StringDecoder.decode(""), "" + adRequest.style.name());
        bundle.putString(StringDecoder.decode(""), "" + adRequest.style.name());
        bundle.putInt(StringDecoder.decode(""), adRequest.position);

        String adId = DeviceIds.getOaid();
        if (!TextUtils.isEmpty(adId)) {
            bundle.putString(StringDecoder.decode(""), adId);
        }

        String instanceId = DeviceIds.getAndroidId();
        if (!TextUtils.isEmpty(instanceId)) {
            bundle.putString(StringDecoder.decode(""), instanceId);
        }

        Optional<String> currAdCreativeIdOptional = adRequest.getOptionalCreativeId();
        if (currAdCreativeIdOptional.isPresent()) {
            bundle.putString(StringDecoder.decode(""), currAdCreativeIdOptional.get());
        }

        Optional<String> currAdCreativeDescOptional = adRequest.getAdDescriptionOptional();
        if (currAdCreativeDescOptional.isPresent()) {
            bundle.putString(StringDecoder.decode(""), currAdCreativeDescOptional.get());
        }

        if (valueMicros != null) {
            bundle.putDouble(StringDecoder.decode(""), valueMicros);
        }

        if (adFormat != null) {
            bundle.putInt(StringDecoder.decode(""), adFormat.getCode());
        }
        return this;
    }
}
