/*
 * Handles a payment bridge action by reading eight string fields from the request JSON, passing
 * them to the registered event dispatcher's onPay, and reporting to the caller. The base class's
 * execute runs first, then the fields are read. The callback always receives true with an empty
 * message, whether or not a dispatcher was registered.
 */
package app.plugin.bridge.api.handler;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.plugin.bridge.api.AdConfigProxy;
import app.plugin.api.EventDispatcher;
import app.plugin.api.PluginRegistry;

import static kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull;
import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

public final class AdCache extends AdConfigProxy {
    @Override
    public String execute(String action, JSONObject jsonObject, ActionCallback callback) {
        checkParameterIsNotNull(action, "action");
        checkParameterIsNotNull(jsonObject, "jsonObject");
        checkParameterIsNotNull(callback, "callback");
        super.execute(action, jsonObject, callback);
        // optString yields an empty string for a missing key, so every field here is non-null and
        // any absent field reaches onPay as an empty string.
        String partnerId = jsonObject.optString("partnerId");
        String prepayId = jsonObject.optString("prepayId");
        String packageValue = jsonObject.optString("packageValue");
        String nonceStr = jsonObject.optString("nonceStr");
        String timeStamp = jsonObject.optString("timeStamp");
        String sign = jsonObject.optString("sign");
        String signType = jsonObject.optString("signType");
        String orderId = jsonObject.optString("orderId");
        EventDispatcher adapterMap = PluginRegistry.INSTANCE.getDispatcher();
        if (adapterMap != null) {
            checkExpressionValueIsNotNull(partnerId, "partnerId");
            checkExpressionValueIsNotNull(prepayId, "prepayId");
            checkExpressionValueIsNotNull(packageValue, "packageValue");
            checkExpressionValueIsNotNull(nonceStr, "nonceStr");
            checkExpressionValueIsNotNull(timeStamp, "timeStamp");
            checkExpressionValueIsNotNull(sign, "sign");
            checkExpressionValueIsNotNull(signType, "signType");
            checkExpressionValueIsNotNull(orderId, "orderId");
            // The arguments follow the same order in which the fields were read; nothing returned
            // by onPay feeds into the result below.
            adapterMap.onPay(partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, signType, orderId);
        }
        setResult(callback, true, "");
        return "";
    }

}
