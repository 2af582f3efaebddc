package app.wechat.login;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The app's WeChat API, registered once with the app id for WeChat sign-in. */
public final class WxApiHolder {

    public static IWXAPI api;

    private WxApiHolder() {
    }

    public static void register(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }
}
