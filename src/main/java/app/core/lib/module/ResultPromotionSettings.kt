package app.core.lib.module

import android.content.Context
import app.settings2.SettingsFacade

/** The result page's promotion switch, read from the settings on every call. */
object ResultPromotionSettings {
    @JvmStatic
    fun isEnabled(context: Context): Boolean = SettingsFacade.getInt("home_hot_enabled", 0) == 1
}
