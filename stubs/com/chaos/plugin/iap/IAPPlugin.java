// Stand-in for the IAP plugin (com.chaos.plugin.iap, not served): holds the goods API that the app
// registers and hands it the pay page's purchase requests. It never reports a payment of its own:
// whatever the registered API answers is the answer.
package com.chaos.plugin.iap;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

public final class IAPPlugin {
    private static GoodsApi api;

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
}
