/*
 * Holds two process-wide static switches, one for logging and one for tracing. FlagAccess is an
 * instance wrapper around them that also decides, per tag, whether to log or trace. Both checks
 * reject a null tag, any state where AdSettings reports restricted, and tags found in AdapterMap.
 */
package app.edit;

import app.shared.core.config.cache.core.AdapterMap;
import app.common.core.base.data.AdSettings;

public final class DebugFlags {
    public static boolean traceEnabled;
    public static boolean logEnabled;
    /**
     * Shared instance, so callers can reach the static flags through an object.
     */
    public static final FlagAccess flags = new FlagAccess();

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    public static void setTraceEnabled(boolean value) {
        traceEnabled = value;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static final class FlagAccess {
        public FlagAccess() {
        }

        public final boolean isTraceEnabled() {
            return DebugFlags.isTraceEnabled();
        }

        public final void setTraceEnabledFlag(boolean value) {
            DebugFlags.setTraceEnabled(value);
        }

        /**
         * Passes when either flag is on. For example, trace on and log off still returns true for
         * a non-null tag that is not in AdapterMap, provided AdSettings is not restricted.
         */
        public final boolean shouldTrace(String tag) {
            if (tag == null) {
                return false;
            } else if (AdSettings.getInstance().isRestricted()) {
                return false;
            } else if (!isLogEnabled() && !isTraceEnabled()) {
                return false;
            } else {
                return !AdapterMap.contains(tag);
            }

        }

        public final boolean isLogEnabled() {
            return DebugFlags.isLogEnabled();
        }

        public final void setLogEnabledFlag(boolean enabled) {
            DebugFlags.setLogEnabled(enabled);
        }

        /**
         * Stricter than shouldTrace: only the log flag counts here, and trace being on does not
         * help.
         */
        public final boolean shouldLog(String tag) {
            if (tag == null) {
                return false;
            } else if (AdSettings.getInstance().isRestricted()) {
                return false;
            } else if (!isLogEnabled()) {
                return false;
            } else {
                return !AdapterMap.contains(tag);
            }
        }
    }

    public interface Action {
        void run();
    }
}
