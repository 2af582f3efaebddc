// Stand-in for the Pangle plugin framework class com.bytedance.pangle.plugin.PluginManager (not served by any registry): no plugin is installed here, so getPlugin finds none.
package com.bytedance.pangle.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();
    public final Map<String, Plugin> plugins = new HashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }
}
