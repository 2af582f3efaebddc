/*
 * Reads integer settings from a SettingsStore opened on the shared app context, replacing a result
 * of 0 with a default.
 */
package app.bundle2;

import sdk.core.AppContextHolder;
import sdk.core.SettingsStore;

public class Preconditions2 {

    /**
     * 业务上报频率
     */
    public static int getReportFrequency(String appKey) {
        int ret = 100;
        // With no context, no store is opened and the default 100 is returned.
        if (AppContextHolder.getContext() == null) {
            return ret;
        }

        SettingsStore ss = SettingsStore.open(AppContextHolder.getContext(), appKey);
        ret = ss.getInt("Common_BusinessReportFrequency");

        // A result of 0 also falls back to 100.
        if (ret == 0) {
            ret = 100;
        }

        return ret;
    }

    /**
     * HTTP retry count, 2 when not configured.
     */
    public static int getRetryCount() {
        SettingsStore ss = SettingsStore.open(AppContextHolder.getContext(), null);
        int ret = ss.getInt("Common_HttpRetryCount");
        return ret == 0 ? 2 : ret;
    }
}
