package app.plugin.bridge.api.handler;

import bolts.Task;

import org.json.JSONObject;

import app.plugin.bridge.api.AdConfigProxy;
import app.plugin.api.PluginRegistry;
import app.plugin.api.StringValidator;
import app.network.bridge.ActionCallback;

import static kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class SaveImageFromUrlHandler extends AdConfigProxy {

    public static final Boolean checkImageUrl(JSONObject jsonObject) {
        checkParameterIsNotNull(jsonObject, "$jsonObject");
        try {
            String url = jsonObject.optString("image_url");
            StringValidator stringValidator = PluginRegistry.INSTANCE.getValidator();
            if (stringValidator == null) {
                return false;
            }
            checkExpressionValueIsNotNull(url, "url");
            return stringValidator.saveImageFromUrl(url);
        } catch (Exception e) {
            return false;
        }
    }

    public static final Boolean onCheckComplete(SaveImageFromUrlHandler this$0,
                                                ActionCallback callback,
                                                Task<Boolean> task) {
        checkParameterIsNotNull(this$0, "this$0");
        checkParameterIsNotNull(callback, "$callback");
        checkParameterIsNotNull(task, "task");
        Boolean bool = task.getResult();
        checkExpressionValueIsNotNull(bool, "task.result");
        this$0.setResult(callback, bool, "");
        return true;
    }

    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");
        super.execute(action, jsonObject, callback);
        if (PluginRegistry.INSTANCE.getValidator() == null) {
            setResult(callback, false, "");
            return "";
        }
        // The check runs in the background; the result is reported on the UI thread.
        Task.callInBackground(() -> checkImageUrl(jsonObject))
                .continueWith(task -> onCheckComplete(SaveImageFromUrlHandler.this, callback, task), Task.UI_THREAD_EXECUTOR);
        return "";
    }

}
