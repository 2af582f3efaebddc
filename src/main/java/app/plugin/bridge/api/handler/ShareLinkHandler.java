package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;
import app.plugin.api.EventDispatcher;
import app.plugin.api.PluginRegistry;

import static kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class ShareLinkHandler extends AdConfigProxy {
   
    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");
        super.execute(action, jsonObject, callback);

        String title = jsonObject.optString("title");
        String desc = jsonObject.optString("desc");
        String url = jsonObject.optString("url");
        EventDispatcher adapterMap = PluginRegistry.INSTANCE.getDispatcher();
        if (adapterMap != null) {
            checkExpressionValueIsNotNull(title, "title");
            checkExpressionValueIsNotNull(desc, "desc");
            checkExpressionValueIsNotNull(url, "url");
            adapterMap.onShareLink(title, desc, url);
        }

        setResult(callback, true, "");

        return "";
    }

}
