package app.core.lib.module.cutout

import app.settings2.SettingsFacade

/** The cutout feature's switch, read from the settings on every call. */
object CutoutConfig {
    @JvmStatic
    fun isCutoutEnabled(): Boolean = SettingsFacade.getInt("cutout_enabled", 0) == 1
}
