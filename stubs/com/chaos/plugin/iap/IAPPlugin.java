// Stand-in for the IAP plugin (com.chaos.plugin.iap, not served): holds the goods API that the app
// registers and asks it for the goods list and purchases. A purchase is unpaid unless a test's own
// call to setPaid says otherwise.
package com.chaos.plugin.iap;

import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

public final class IAPPlugin {
    private static GoodsApi api;
    private static boolean paid;

    public static void registerApi(GoodsApi goodsApi) {
        api = goodsApi;
    }

    /** Only a test calls this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Whether the last purchase was paid: never, unless a test said so. */
    public static boolean isPaid() {
        return paid;
    }

    public static void goodsList(IAPCommonApi.IAPCallback callback) {
        if (api == null) {
            callback.onResult(IAPResult.fail("no goods api"));
            return;
        }
        api.godsList(null, callback);
    }

    public static void buy(int payType, String goodsId, IAPCommonApi.IAPCallback callback) {
        if (api == null) {
            callback.onResult(IAPResult.fail("no goods api"));
            return;
        }
        api.buyGoods(payType, goodsId, callback);
    }
}
