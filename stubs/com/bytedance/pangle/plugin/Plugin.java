// Stand-in for the Pangle plugin framework class com.bytedance.pangle.plugin.Plugin (not served by any registry): a loaded plugin and its version.
package com.bytedance.pangle.plugin;

public class Plugin {
    public final String name;
    public final int version;

    public Plugin(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
