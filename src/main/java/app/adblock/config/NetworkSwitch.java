package app.adblock.config;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

/**
 * Network switch manager
 * Reports whether a mediation network is enabled; networks are enabled by default.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NetworkSwitch {

    public static final String PREFS_NAME = StringDecoder.decode("");

    static {
        // The decoded value is not used.
        StringDecoder.decode("");
    }

    public static boolean isNetworkEnabled(@NonNull BaseCustomNetWork<?, ?> network) {
        String key = network.getSourceTag() + StringDecoder.decode("");
        return Boolean.parseBoolean(AppInfoFacade.getConfigString(PREFS_NAME, key, Boolean.TRUE.toString()));
    }
}
