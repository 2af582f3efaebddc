package app.common.core.module.config;

import app.config4.FeatureConfig;

/** The ad switch of the face pages: while ads are on, the reward unlock shows its animated badge. */
public final class AdSwitch {
    public static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public boolean getValue() {
        return FeatureConfig.isAdSystemOn();
    }

    public boolean isOn() {
        return getValue();
    }
}
