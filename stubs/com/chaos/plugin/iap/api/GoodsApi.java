// Stand-in for the IAP plugin's goods API (com.chaos.plugin.iap, not served): what the app offers
// the pay page, its goods list and the purchase of one of them.
package com.chaos.plugin.iap.api;

import org.json.JSONObject;

public interface GoodsApi extends IAPCommonApi {
    boolean isInstalled();

    boolean isSupport();

    void godsList(JSONObject json, IAPCallback callback);

    void buyGoods(int payType, String goodsId, IAPCallback callback);
}
