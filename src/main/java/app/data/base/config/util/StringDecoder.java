package app.data.base.config.util;

import app.settings2.SettingsFacade;

/** Cloud switches of the album guides. */
public final class StringDecoder {
    public static final StringDecoder INSTANCE = new StringDecoder();

    /** Whether the album's third guide (the VIP offer) replaces the plain cutout guide. */
    public final boolean isThirdGuideEnabled() {
        return SettingsFacade.getInt("third_guide_enabled", 0) == 1;
    }
}
