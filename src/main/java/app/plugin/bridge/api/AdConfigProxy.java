package app.plugin.bridge.api;

import app.plugin.api.PluginBridge;

/** The base of the bridge's action handlers: the plugin entry point PluginBridge under this name. */
public class AdConfigProxy extends PluginBridge {
}
