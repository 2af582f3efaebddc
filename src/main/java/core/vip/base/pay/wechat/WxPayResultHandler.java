/*
 * Lets an activity act as WeChat's payment entry. handleCreate makes the SDK object for the
 * configured app id and passes it the launch intent, and handleNewIntent passes it later intents.
 * Any request or response the SDK reports back closes the activity.
 */
package core.vip.base.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.wechat.PayConfig;

/** The work of WeChat's pay entry activity: hands WeChat's intent to the SDK, and closes on its answer. */
public final class WxPayResultHandler {
    private IWXAPI api;

    public void handleCreate(Activity activity, Bundle savedInstanceState, IWXAPIEventHandler handler) {
        api = WXAPIFactory.createWXAPI(activity, PayConfig.INSTANCE.getAppId(), false);
        // When the SDK cannot handle the intent, no callback will follow, so the activity closes
        // at once.
        if (!api.handleIntent(activity.getIntent(), handler)) {
            activity.finish();
        }
    }

    public void handleNewIntent(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        activity.setIntent(intent);
        // api stays null until handleCreate runs, so an intent arriving earlier is only stored.
        if (api != null) {
            api.handleIntent(intent, handler);
        }
    }

    public void handleReq(Activity activity, BaseReq req, IWXAPIEventHandler handler) {
        activity.finish();
    }

    public void handleResp(Activity activity, BaseResp resp, IWXAPIEventHandler handler) {
        activity.finish();
    }
}
