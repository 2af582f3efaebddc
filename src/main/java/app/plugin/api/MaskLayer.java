/*
 * Handles a bridge action by checking a base64 image against the current user session off the UI
 * thread, then sending the boolean result through the callback on the UI thread; the method itself
 * returns an empty string.
 */
package app.plugin.api;

import androidx.annotation.NonNull;

import bolts.Task;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.square.core.bridge.BridgeContext;
import app.plugin.api.PluginBridge;
import app.square.core.bridge.UserSession;

public final class MaskLayer extends PluginBridge {
    @NonNull
    @Override
    public String execute(@NonNull String action, @NonNull JSONObject jsonObject, @NonNull ActionCallback callback) {
        super.execute(action, jsonObject, callback);

        Task.callInBackground(() -> {
            try {
                String base64 = jsonObject.optString("image_base64");
                UserSession current = BridgeContext.instance.getUser();
                if (current != null) {
                    return current.verifyImage(base64);
                }
                return false;
            } catch (Exception e) {
                // A missing session and any thrown exception both produce false, so the UI-thread
                // continuation still sends a result.
                return false;
            }
        }).continueWith(task -> {
            sendResult(callback, task.getResult());
            return true;
        }, Task.UI_THREAD_EXECUTOR);

        return "";
    }
}
