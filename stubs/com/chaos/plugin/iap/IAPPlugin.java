// Stand-in for the IAP plugin (com.chaos.plugin.iap, not served): the page's "IAP" plugin. It holds
// the goods API that the app registers and hands it the pay page's goods-list and purchase requests;
// a WeChat order and a customMethod ({action, ...}) go to the app's handler of that action. It never
// reports a payment of its own: whatever the app answers is the answer.
package com.chaos.plugin.iap;

import android.content.Context;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.PluginResult;
import app.network.bridge.engine.NativeBridge;
import app.plugin.api.PluginBridge;
import app.plugin.api.PluginRegistry;

public final class IAPPlugin extends Plugin2 {
    private static GoodsApi api;

    public IAPPlugin(Context context, NativeBridge bridge) {
        super(context, bridge);
    }

    public static void registerApi(GoodsApi goodsApi) {
        api = goodsApi;
    }

    public static void buy(int payType, String goodsId, IAPCommonApi.IAPCallback callback) {
        if (api == null) {
            callback.onResult(IAPResult.fail("no goods api"));
            return;
        }
        api.buyGoods(payType, goodsId, callback);
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public String exec(String action, JSONObject args, ActionCallback callback) {
        JSONObject json = args == null ? new JSONObject() : args;
        IAPCommonApi.IAPCallback answer = result -> callback.onResult(result.success
                ? new PluginResult(PluginResult.Status.OK, result.data == null ? "" : new Gson().toJson(result.data))
                : new PluginResult(PluginResult.Status.ERROR, result.message));
        if ("godsList".equals(action)) {
            if (api == null) {
                answer.onResult(IAPResult.fail("no goods api"));
            } else {
                api.godsList(json, answer);
            }
            return null;
        }
        if ("buyGoods".equals(action)) {
            buy(json.optInt("pay_channel"), json.optString("goods_id"), answer);
            return null;
        }
        String name = "customMethod".equals(action) ? json.optString("action") : action;
        PluginBridge handler = PluginRegistry.INSTANCE.getHandler(name);
        if (handler == null) {
            callback.onResult(new PluginResult(PluginResult.Status.INVALID_ACTION, name));
            return null;
        }
        return handler.execute(name, json, callback);
    }
}
