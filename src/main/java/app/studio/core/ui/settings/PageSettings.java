package app.studio.core.ui.settings;

import app.settings2.SettingsFacade;

/** The cutout page's remote switches, read on every call. */
public final class PageSettings {
    private PageSettings() {
    }

    /** Whether the cutout tag goes along when the editor is opened again; on until the config turns it off. */
    public static boolean isTagEnabled() {
        return SettingsFacade.getInt("cutout_tag_enabled", 1) == 1;
    }
}
