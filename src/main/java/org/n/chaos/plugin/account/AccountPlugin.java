package org.n.chaos.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.sync.cache.CacheHelper;
import app.push.data.PushRecord;
import app.core.plugin.registry.AdConfig;
import app.core.plugin.registry.account.AccountPluginProxy;
import app.network.bridge.ActionCallback;
import app.network.bridge.Plugin2;
import app.network.bridge.PluginResult;
import app.network.bridge.engine.NativeBridge;
import app.camera.core.StringDecoder;

public class AccountPlugin extends Plugin2 {

    public static String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;

    public static AccountPluginProxy mAccountPluginProxy;

    public AccountPlugin(Context context, NativeBridge bridge) {
        super(context, bridge);
        if (mAccountPluginProxy == null) {
            mAccountPluginProxy = new AccountPluginProxy(context);
        }
    }

    public static synchronized void configProxy(AccountPluginProxy aProxy) {
        if (aProxy != null) {
            mAccountPluginProxy = aProxy;
        }
    }

    @Override
    public String getVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public String exec(String action, JSONObject args, ActionCallback callback) {
        if (DEBUG) {
            Log.i(TAG, StringDecoder.decode("") + action
                    + StringDecoder.decode("") + args.toString());
        }
        // Map the action name to the index of its handler below
        int index = -1;
        switch (action.hashCode()) {
            case -1031001564:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 7;
                }
                break;
            case -903145504:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            case -319430103:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 4;
                }
                break;
            case -140458505:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 6;
                }
                break;
            case 90449831:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            case 103149417:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            case 1540819057:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            case 2064555103:
                if (action.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 6:
                PushRecord current = CacheHelper.queryCurrent(getContext());
                String accountInfo = buildAccountJson(current);
                PluginResult result;
                if (TextUtils.isEmpty(accountInfo)) {
                    result = new PluginResult(PluginResult.Status.NO_RESULT);
                } else {
                    result = new PluginResult(PluginResult.Status.OK, accountInfo);
                }
                callback.onResult(result);
                break;
            case 2:
                PluginResult rst = new PluginResult(
                        PluginResult.Status.OK,
                        StringDecoder.decode(CacheHelper.isLoggedIn(getContext()) ? "" : ""));
                callback.onResult(rst);
                break;

            case 0:
                AdConfig.getInstance().track(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.login(args, callback);
                }
                break;
            case 1:
                if (mAccountPluginProxy != null) {
                    return mAccountPluginProxy.getAccount(args);
                }
                break;
            case 3:
                AdConfig.getInstance().track(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.logout(args);
                }
                break;
            case 4:
                AdConfig.getInstance().track(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.updateProfile(args);
                }
                break;
            case 5:
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.queryInfo(args);
                }
                break;
            case 7:
                AdConfig.getInstance().track(action, callback);
                if (mAccountPluginProxy != null) {
                    mAccountPluginProxy.clearAccount(args);
                }
        }
        return null;
    }

    private String buildAccountJson(PushRecord rec) {
        if (rec == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), rec.userId);
            object.put(StringDecoder.decode(""), rec.nickname);
            object.put(StringDecoder.decode(""), rec.avatar);
            object.put(StringDecoder.decode(""), rec.token);

            return object.toString();
        } catch (JSONException ignored) {
        }

        return null;
    }
}
