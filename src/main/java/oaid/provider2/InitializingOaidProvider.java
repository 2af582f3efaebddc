/*
 * Gets the identifier through a static SDK that is initialised once per instance before being
 * asked whether the device is supported. An unsupported device yields null.
 */
package oaid.provider2;

import android.content.Context;
import app2.lib.device.oaid.core.OaidSupplier;
import app.oaid.sdk.DeviceIdSdk;
import app2.lib.device.oaid.log.OaidLogger;

public class InitializingOaidProvider implements OaidSupplier {
    /**
     * Set after the first init call so that later lookups on this instance skip initialisation.
     */
    public boolean initialized = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            DeviceIdSdk.init(context);
            initialized = true;
        }
        //调用接口判断是否支持
        boolean supported = DeviceIdSdk.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return DeviceIdSdk.getOaid(context);
    }
}
