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
        params.putString(StringDecoder.decode(""), adParameter.adNetworkName);
        params.putString(StringDecoder.decode(""), adParameter.adName);
        params.putString(StringDecoder.decode(""), adParameter.adSlot);
        params.putString(StringDecoder.decode(""), adParameter.adName);
        params.putLong(StringDecoder.decode(""), responseTime);
        params.putString(StringDecoder.decode(""), adParameter.adPositionId);
        params.putString(StringDecoder.decode(""), adParameter.requestId);
        params.putString(StringDecoder.decode(""), adParameter.formatId + "");
        params.putString(StringDecoder.decode(""), adParameter.adFormat.getCode() + "");
        params.putString(StringDecoder.decode(""),
                StringDecoder.decode(adParameter.flagged ? "" : ""));
        params.putString(StringDecoder.decode(""), contextInfo.contextId);
        String deviceId = DeviceIds.getDeviceId();

        if (!TextUtils.isEmpty(deviceId)) {
            params.putString(StringDecoder.decode(""), deviceId);
        }

        String installId = DeviceIds.getInstallId();

        if (!TextUtils.isEmpty(installId)) {
            params.putString(StringDecoder.decode(""), installId);
        }

        Optional<String> adTitle = adParameter.getAdTitleOptional();
        if (adTitle.isPresent()) {
            params.putString(StringDecoder.decode(""), adTitle.get());
        }

        Optional<String> adDescription = adParameter.getAdDescriptionOptional();
        if (adDescription.isPresent()) {
            params.putString(StringDecoder.decode(""), adDescription.get());
        }

        return this;
    }

    @Override
    public void onBuild() {
    }
}
