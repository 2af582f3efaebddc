/*
 * Reports to the callback whether the flag supplier held by the plugin registry is enabled, after
 * the parent execute runs. If no supplier is registered, no result is sent. The return value is
 * always an empty string.
 */
package app.plugin.api;

import androidx.annotation.NonNull;

import app.network.bridge.ActionCallback;
import app.plugin.api.FlagSupplier;
import app.plugin.api.PluginBridge;

import org.json.JSONObject;

public final class CameraCheck extends PluginBridge {
    @NonNull
    @Override
    public String execute(@NonNull String action, @NonNull JSONObject jsonObject, @NonNull ActionCallback callback) {
        super.execute(action,jsonObject,callback);

        FlagSupplier f = PluginRegistry.INSTANCE.getFlagSupplier();
        if (f == null) return "";
        if (f.isEnabled()) {
            sendResult(callback, true);
        } else {
            sendResult(callback, false);
        }
        return "";
    }
}
