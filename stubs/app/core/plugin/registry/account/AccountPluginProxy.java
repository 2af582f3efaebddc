// Stand-in for the account plugin library's default proxy (not served), which a host app may
// replace through AccountPlugin.configProxy (this app sets none). Sign-in goes to the app's own
// silent login against the account server stand-in; the account is the one the app has stored.
// Sign-out, profile, info and clearing are the sign-in service's, which is not rebuilt: they do
// nothing here.
package app.core.plugin.registry.account;

import android.content.Context;

import org.json.JSONObject;

import app.network.bridge.ActionCallback;
import app.network.bridge.PluginResult;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.LoginCallback;
import app.sync.cache.CacheHelper;

public class AccountPluginProxy {
    private final Context context;

    public AccountPluginProxy(Context context) {
        this.context = context;
    }

    /** Signs in; the page hears the account's id, or the failure. */
    public void login(JSONObject args, ActionCallback callback) {
        CacheHelper.login(context, new LoginCallback() {
            @Override
            public void onPreLogin(int type) {
            }

            @Override
            public void onLoginSuccess(PushRecord record) {
                callback.onResult(new PluginResult(PluginResult.Status.OK, record == null ? "" : record.userId));
            }

            @Override
            public void onLoginFailed(int type, String error) {
                callback.onResult(new PluginResult(PluginResult.Status.ERROR, error));
            }

            @Override
            public void onPrePrepare(int type) {
            }

            @Override
            public void onPrepareFinish() {
            }
        });
    }

    /** The stored account's id, or null with none. */
    public String getAccount(JSONObject args) {
        PushRecord record = CacheHelper.queryCurrent(context);
        return record == null ? null : record.userId;
    }

    public void logout(JSONObject args) {
    }

    public void updateProfile(JSONObject args) {
    }

    public void queryInfo(JSONObject args) {
    }

    public void clearAccount(JSONObject args) {
    }
}
