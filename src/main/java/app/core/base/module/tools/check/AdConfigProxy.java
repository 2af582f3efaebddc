/*
 * Answers true unless the StringUtils feature flag is on and the AppContext setting is off; only
 * that one combination yields false.
 */
package app.core.base.module.tools.check;

import adapter.loader.AppContext;

import app.core.base.config.StringUtils;

public final class AdConfigProxy {
    public static final AdConfigProxy INSTANCE = new AdConfigProxy();

    public final boolean shouldShowAd() {
        if (!StringUtils.isFeatureOn() || AppContext.isSettingOn()) {
            return true;
        }
        return false;
    }
}
