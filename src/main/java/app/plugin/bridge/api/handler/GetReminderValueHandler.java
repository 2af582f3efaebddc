package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;

import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class GetReminderValueHandler extends AdConfigProxy {

    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");

        String key = jsonObject.optString("key");
        if (key == null) {
            key = "";
        }

        String value = AppInfoFacade.getContext().getSharedPreferences("sp_calender_utils", 0)
                .getString(key, "");
        if (value == null) {
            value = "";
        }
        setResult(callback, true, value);

        return super.execute(action, jsonObject, callback);
    }

}
