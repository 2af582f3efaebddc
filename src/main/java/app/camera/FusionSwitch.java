package app.camera;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FusionPresenter类只是保存一个启用或者禁用的全局开关，默认启用，
 * 外部通过 FusionSwitch.isEnabled() 读取当前状态
 */
public final class FusionSwitch {
    /**
     * Process-wide switch that is not persisted, so it is true again on every start.
     */
    public static boolean enabled = true;

    /**
     * Companion forwards to the static accessors, so Companion.isEnabled() and isEnabled() read
     * the same field.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {

        public Companion() {
        }

        public final void setEnabled(boolean enabled) {
            FusionSwitch.setEnabled(enabled);
        }

        public final boolean isEnabled() {
            return FusionSwitch.isEnabled();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    
    public static final void setEnabled(boolean enabled) {
        FusionSwitch.enabled = enabled;
    }

    public static final boolean isEnabled() {
        return FusionSwitch.enabled;
    }
}
