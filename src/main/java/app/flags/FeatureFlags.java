/*
 * Exposes a constant false flag, both through a static method and through a shared holder object
 * whose method simply delegates to it.
 */
package app.flags;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureFlags {
    public static final boolean isEnabled() {
        return enabled;
    }

    public static final boolean enabled = false;
    public static final FeatureFlags.FeatureFlagsHolder holder;

    public static final class FeatureFlagsHolder {
        public FeatureFlagsHolder() {
        }

        public final boolean isEnabled() {
            return FeatureFlags.isEnabled();
        }

        /**
         * The marker argument is ignored; this only forwards to the no-argument constructor.
         */
        public FeatureFlagsHolder(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        holder = new FeatureFlags.FeatureFlagsHolder(null);
    }
}
