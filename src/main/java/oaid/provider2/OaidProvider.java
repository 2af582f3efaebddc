/*
 * Creates a client lazily on the first call and stores whether its init returned 1. Later calls
 * reuse that result and return the client's identifier only if the client also reports support at
 * that moment.
 */
package oaid.provider2;

import android.content.Context;
import app2.lib.device.oaid.client.OaidClient;
import app2.lib.device.oaid.core.OaidSupplier;
import app2.lib.device.oaid.log.OaidLogger;

public class OaidProvider implements OaidSupplier {
    public OaidClient oaidClient;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        if (!initialized) {
            oaidClient = new OaidClient();
            // Any other init result disables lookups for the life of this instance.
            supported = oaidClient.init(context, null) == 1;
            initialized = true;
        }
        OaidLogger.log("getOAID", "isSupported", supported);
        //调用接口判断是否支持
        if (supported && oaidClient.isSupported()) {
            return oaidClient.getOaid();
        }
        return null;
    }
}
