package ads.logging.internal;

import androidx.annotation.RestrictTo;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

/**
 * Common set of debug flags.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DebugFlags {
    static {
        // Decoded at class load; the result is unused.
        StringDecoder.decode("");
    }

    /**
     * Whether the flag is enabled; defaults to {@code true}.
     */
    public static boolean isEnabled() {
        String value = AppInfoFacade.getProperty(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                Boolean.TRUE.toString());
        return Boolean.parseBoolean(value);
    }
}
