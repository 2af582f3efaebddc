package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;
import app.plugin.api.EventDispatcher;
import app.plugin.api.PluginRegistry;

import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class AddReminderHandler extends AdConfigProxy {
    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");
        super.execute(action, jsonObject, callback);
        String startTime = jsonObject.optString("startTime");
        String endTime = jsonObject.optString("endTime");
        String content = jsonObject.optString("content");
        String title = jsonObject.optString("title");
        String key = jsonObject.optString("key");
        EventDispatcher adapterMap = PluginRegistry.INSTANCE.getDispatcher();
        Boolean resultStatus = adapterMap == null ? null : adapterMap.onAddReminder(title, content, startTime, key, endTime);
        boolean status = areEqual(resultStatus, Boolean.TRUE);
        setResult(callback, status, "");
        return "";
    }

}
