/*
 * Exposes per-position ad limits, read through PropertyReader from the PickCloudAdProp constants
 * prefixed PICK_U_NAD_, via one lazily created shared instance.
 */
package app.ad.date;

import com.bramerel.edit.free.pid.PickCloudAdProp;

public class AdPropConfig extends PropertyReader {
    public static AdPropConfig instance;

    public AdPropConfig() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    public static AdPropConfig getInstance() {
        if (instance == null) {
            synchronized (AdPropConfig.class) {
                if (instance == null) {
                    instance = new AdPropConfig();
                }
            }
        }
        return instance;
    }

    public int getShowMaxNum(int position) {
        // Position 3 reads the stored key PICK_U_NAD_3_SHOW_MAX_NUM; a missing value or a negative
        // one yields 99.
        int result = getInt(position + "_SHOW_MAX_NUM", 99);
        if (result < 0) {
            return 99;
        }
        return result;
    }

    public long getRequestInterval(int position) {
        int interval = getInt(position + "_REQUEST_INTERVAL", 0);
        // The value is in seconds, so 5 gives 5000 ms and a negative gives 1800000. Widening to
        // long before the multiply keeps large values from overflowing int.
        return ((long) (interval >= 0 ? interval : 1800)) * 1000;
    }
}
