package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;

import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class SetReminderValueHandler extends AdConfigProxy {


    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");

        String key = jsonObject.optString("key");
        String value = jsonObject.optString("value");
        if (key != null && key.length() > 0 && value != null && value.length() > 0) {
            AppInfoFacade.getContext().getSharedPreferences("sp_calender_utils", 0).edit().putString(key, value).apply();
        }

        setResult(callback, true, "");

        return super.execute(action, jsonObject, callback);
    }

}
