package org.lorvaria.mediation.initializer;

import android.content.Context;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

import app.common.util.AppInfoFacade;

/**
 * Test app keys of the ad networks for debug builds: "test_app_key_<network>" in the app's settings;
 * a network with no key there is left out.
 */
public final class TestAppKeyReader {

    public enum TestAppKeyOf {
        BAIDU, GDT, KW, PANGOLIN
    }

    public static Map<TestAppKeyOf, String> readTestAppKeys(Context context) {
        Map<TestAppKeyOf, String> keys = new EnumMap<>(TestAppKeyOf.class);
        for (TestAppKeyOf of : TestAppKeyOf.values()) {
            String key = AppInfoFacade.getConfigValue("test_app_key_" + of.name().toLowerCase(), "");
            if (!TextUtils.isEmpty(key)) {
                keys.put(of, key);
            }
        }
        return keys;
    }
}
