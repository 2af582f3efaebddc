/*
 * Gathers the phone's IMEIs, one lookup per SIM slot, into a list with no empty or repeated
 * entries. An empty list comes back when the phone-state permission is missing or there is no
 * telephony service.
 */
package app.device.ids;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdCollector {
    /** The phone's device ids (one per slot), when the app may read them; else an empty list. */
    public static List<String> collectIds(Context context) {
        List<String> ids = new ArrayList<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ids;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return ids;
        }
        for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
            String id = tm.getImei(slot);
            // Two slots may report the same id, and an empty slot gives none; both are skipped, so
            // a two-slot phone yields zero to two entries.
            if (!TextUtils.isEmpty(id) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
