// Stand-in for the third-party sign-in SDK (closed, not served) that app.login.ui.LoginManager
// drives. Sign-in goes through the SDK's client app: an activity that answers ACTION_LOGIN. With
// none installed (as here) isInstalled is false; an answer comes back as the "response" JSON extra.
package app2.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthCore {
    public static final String ACTION_LOGIN = "app2.sdk.handler.LOGIN";
    public static final int REQUEST_LOGIN = 11101;

    private static boolean debug;

    public final String appId;
    public final String appKey;

    private AuthCore(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public static AuthCore init(String appId, Context context, String appKey) {
        return TextUtils.isEmpty(appId) || context == null ? null : new AuthCore(appId, appKey);
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public boolean isInstalled(Context context) {
        return context.getPackageManager().resolveActivity(new Intent(ACTION_LOGIN), 0) != null;
    }

    public void login(Activity activity, RequestCallback callback, HashMap<String, Object> options) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra("app_id", appId);
        for (String key : options.keySet()) {
            intent.putExtra(key, String.valueOf(options.get(key)));
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    public static void handleResult(Intent data, RequestCallback callback) {
        String response = data == null ? null : data.getStringExtra("response");
        if (response == null) {
            callback.onCancel();
            return;
        }
        try {
            callback.onSuccess(new JSONObject(response));
        } catch (Exception e) {
            callback.onError(new SeekBarAdjuster(-4, e.getMessage()));
        }
    }
}
