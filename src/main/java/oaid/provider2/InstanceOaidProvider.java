/*
 * Asks a static service whether the device supports the identifier and logs the answer. It returns
 * the service's identifier only when supported, and null otherwise or for a null context.
 */
package oaid.provider2;

import android.content.Context;
import app2.lib.device.oaid.core.OaidSupplier;
import app2.lib.device.oaid.log.OaidLogger;
import app2.lib.device.oaid.service.OaidService;

public class InstanceOaidProvider implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        //调用接口判断是否支持
        boolean supported = OaidService.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return OaidService.getOaid(context);
    }
}
