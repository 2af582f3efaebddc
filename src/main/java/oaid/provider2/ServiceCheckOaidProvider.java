/*
 * Checks support through a static reader using the context and logs the result. It returns the
 * reader's identifier only when supported, and null for no support or a null context.
 */
package oaid.provider2;

import android.content.Context;
import app2.lib.device.oaid.core.OaidSupplier;
import app2.lib.device.oaid.log.OaidLogger;
import app2.lib.device.oaid.reader.DeviceIdReader;

public class ServiceCheckOaidProvider implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        //调用接口判断是否支持
        boolean supported = DeviceIdReader.isSupported(context);
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return DeviceIdReader.getOaid(context);
    }
}
