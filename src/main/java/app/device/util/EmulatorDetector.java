package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Tells an emulator by its telephony network, which an emulator names after the platform. */
public class EmulatorDetector {

    public static boolean isEmulatorNetwork(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
