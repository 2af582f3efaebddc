package org.lorvaria.mediation.core.utils.limit;

import android.text.TextUtils;

import app.common.util.AppInfoFacade;

/** Tells whether the ad strategy intercepts the ads of a source (the sources the settings list). */
public final class AdStrategyVerifier {

    private static final AdStrategyVerifier INSTANCE = new AdStrategyVerifier();

    private AdStrategyVerifier() {
    }

    public static AdStrategyVerifier getInstance() {
        return INSTANCE;
    }

    /** True when the source is among the comma-separated "ad_intercept_sources" setting. */
    public boolean shouldInterceptAdRequest(String sourceKey) {
        if (TextUtils.isEmpty(sourceKey)) {
            return false;
        }
        for (String source : AppInfoFacade.getConfigValue("ad_intercept_sources", "").split(",")) {
            if (sourceKey.equals(source.trim())) {
                return true;
            }
        }
        return false;
    }
}
