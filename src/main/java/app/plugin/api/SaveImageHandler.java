package app.plugin.api;

import androidx.annotation.NonNull;

import bolts.Task;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.api.PluginBridge;
import app.plugin.api.PluginRegistry;
import app.plugin.api.StringValidator;

/**
 * Answers the action asynchronously: execute returns an empty string at once, and the boolean
 * arrives later through sendResult on the UI thread.
 */
public final class SaveImageHandler extends PluginBridge {
    @NonNull
    @Override
    public String execute(@NonNull String action, @NonNull JSONObject jsonObject, @NonNull ActionCallback callback) {
        super.execute(action, jsonObject, callback);

        // Any exception, a missing image or no image saver all resolve to false, so the callback
        // always receives a result.
        Task.callInBackground(() -> {
            try {
                String base64 = jsonObject.optString("image_base64");
                StringValidator current = PluginRegistry.INSTANCE.getValidator();
                if (current != null) {
                    return current.saveImage(base64);
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }).continueWith(task -> {
            sendResult(callback, task.getResult());
            return true;
        }, Task.UI_THREAD_EXECUTOR);

        return "";
    }
}
