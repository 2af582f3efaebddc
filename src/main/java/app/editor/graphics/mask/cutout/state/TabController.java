package app.editor.graphics.mask.cutout.state;

import app.camera.tabs.home.TabHostFragment;
import app.editor.graphics.mask.cutout.edit.tabs.TabConfig;

/** Keeps the tab bar's config and the tab host fragment shown now (null when none is). */
public class TabController {
    public final TabConfig config = new TabConfig();
    public TabHostFragment currentHost;

    public TabConfig getConfig() {
        return config;
    }

    public TabHostFragment getCurrentHost() {
        return currentHost;
    }
}
