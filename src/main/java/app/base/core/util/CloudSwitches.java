package app.base.core.util;

import app.settings2.SettingsFacade;

/**
 * App-wide switches read from the cloud settings.
 */
public final class CloudSwitches {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Whether the list pages load the larger set of entries. */
        public final boolean isLargePageEnabled() {
            return SettingsFacade.getInt("large_page_enabled", 0) == 1;
        }
    }
}
