package app.oaid.lib.device.util;

import android.text.TextUtils;

public class IdUtils {
    /** An oaid is invalid when it is empty or made only of zeros (and dashes), as a device gives when ad tracking is limited. */
    public static boolean isInvalid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return true;
        }
        for (int i = 0; i < oaid.length(); i++) {
            char c = oaid.charAt(i);
            if (c != '0' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
