/*
 * Reads a boolean switch from AppInfoFacade under decoded keys.
 */
package ads.logging.internal;

import androidx.annotation.RestrictTo;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureFlags {

    private static final String KEY = StringDecoder.decode("IA5rMBw1A1QwAhQecDseEQ9aIQIT");

    // Defaults to enabled when no value is configured.
    public static boolean isEnabled() {
        final String value = AppInfoFacade.getString(
                StringDecoder.decode("IA5rMBw1A1QwAhQecDseEQ9aIQITREknAhE="),
                StringDecoder.decode("BARYNwEE"),
                Boolean.TRUE.toString());
        // parseBoolean accepts only "true", in any case, so any other configured text turns the
        // feature off.
        return Boolean.parseBoolean(value);
    }
}
