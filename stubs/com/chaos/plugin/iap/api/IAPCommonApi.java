// Stand-in for the IAP plugin's common API (com.chaos.plugin.iap, not served): the callback through
// which the app answers the pay page.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
