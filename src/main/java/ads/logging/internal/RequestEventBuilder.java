package ads.logging.internal;

import android.text.TextUtils;

import com.google.common.base.Optional;

import app.ad.host.AdParameter;
import app.ad.util.DeviceIds;
import app.camera.core.StringDecoder;

public class RequestEventBuilder extends ActionEvent {

    /**
     * Constructor
     */
    public RequestEventBuilder() {
        super(84020341);
    }

    /**
     * Adds the ad parameters, the response time and the context to the event.
     */
    public RequestEventBuilder withAdParameter(AdParameter adParameter, long responseTime, ContextInfo contextInfo) {
        if (null == adParameter) {
            return this;
        }
        bundle.putString(StringDecoder.decode(""), adParameter.adNetworkName);
        bundle.putString(StringDecoder.decode(""), adParameter.adName);
        bundle.putString(StringDecoder.decode(""), adParameter.adSlot);
        bundle.putString(StringDecoder.decode(""), adParameter.adName);
        bundle.putLong(StringDecoder.decode(""), responseTime);
        bundle.putString(StringDecoder.decode(""), adParameter.adPositionId);
        bundle.putString(StringDecoder.decode(""), adParameter.requestId);
        bundle.putString(StringDecoder.decode(""), adParameter.formatId + "");
        bundle.putString(StringDecoder.decode(""), adParameter.adFormat.getCode() + "");
        bundle.putString(StringDecoder.decode(""),
                StringDecoder.decode(adParameter.flagged ? "" : ""));
        bundle.putString(StringDecoder.decode(""), contextInfo.contextId);
        String deviceId = DeviceIds.getDeviceId();

        if (!TextUtils.isEmpty(deviceId)) {
            bundle.putString(StringDecoder.decode(""), deviceId);
        }

        String installId = DeviceIds.getAndroidId();

        if (!TextUtils.isEmpty(installId)) {
            bundle.putString(StringDecoder.decode(""), installId);
        }

        Optional<String> adTitle = adParameter.getAdTitleOptional();
        if (adTitle.isPresent()) {
            bundle.putString(StringDecoder.decode(""), adTitle.get());
        }

        Optional<String> adDescription = adParameter.getAdDescriptionOptional();
        if (adDescription.isPresent()) {
            bundle.putString(StringDecoder.decode(""), adDescription.get());
        }

        return this;
    }

    @Override
    public void onCustomEvent() {
    }
}
