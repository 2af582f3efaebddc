/*
 * Logging is on unless the stored "enable" value, default 1, differs from 1.
 */
package app.logger;

import app.settings2.SettingsFacade;

public class LoggerSwitch {

    public static boolean isEnabled() {
        return SettingsFacade.getIntOr("jpush_logger_c.prop", "enable", 1) == 1;
    }
}
