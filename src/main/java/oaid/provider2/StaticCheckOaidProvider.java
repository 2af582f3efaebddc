/*
 * Asks a static checker, without passing the context, whether the identifier is available, and
 * logs the answer. Only then does it fetch the identifier with the context, returning null
 * otherwise.
 */
package oaid.provider2;

import android.content.Context;
import app2.lib.device.oaid.checker.SupportChecker;
import app2.lib.device.oaid.core.OaidSupplier;
import app2.lib.device.oaid.log.OaidLogger;

public class StaticCheckOaidProvider implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        //调用接口判断是否支持
        boolean supported = SupportChecker.isSupported();
        OaidLogger.log("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return SupportChecker.getOaid(context);
    }
}
