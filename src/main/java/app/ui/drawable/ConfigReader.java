/*
 * Reads two settings from the same property file through AppInfoFacade. Type 1 uses the "i_" keys
 * and any other type uses the "n_" keys.
 */
package app.ui.drawable;

import android.text.TextUtils;

import app.common.util.AppInfoFacade;

public class ConfigReader {
    /**
     * 获取 pid 列表，以 ";" 分隔
     */
    public static String[] getPids(int type) {
        boolean isIt = type == 1;
        String key = isIt ? "i_e_e_pid" : "n_e_e_pid";
        String s = AppInfoFacade.getString("hulk_b_e_c.prop", key,
            "");
        // A missing or empty value returns null rather than an empty array. Example: "a;b" yields
        // ["a","b"].
        if (TextUtils.isEmpty(s)) return null;
        return s.split(";");
    }

    /**
     * 获取数量配置，type 为 0 且数量大于 2 时返回 0
     */
    public static int getCount(int type) {
        boolean isIt = type == 1;
        String key = isIt ? "i_e_i_k" : "n_e_i_k";
        String string = AppInfoFacade.getString("hulk_b_e_c.prop", key, "0");
        int count = 0;
        // A non-numeric value leaves count at 0. Example: "3" returns 3 for type 1 but 0 for type
        // 0. Types other than 0 and 1 read the "n_" key without that cap.
        try {
            count = Integer.parseInt(string);
        } catch (NumberFormatException e) {
        }
        return type == 0 && count > 2 ? 0 : count;
    }
}
