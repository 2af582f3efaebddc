package app.registry.callback.common.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.attribution.UserAttributionManager;
import app.registry.callback.common.AdConfigProxy;
import app.sync.cache.CacheHelper;
import app.push.data.PushRecord;
import cn.sybetro.account.login.PhoneLoginActivity;
import lib.bridge.callback.ResultCallback;
import app.camera.core.StringDecoder;

public class LoginActionHandler {
    public Context context;

    public LoginActionHandler(Context context) {
        this.context = context;
    }

    public String buildRecordJson(JSONObject data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            PushRecord pushRecord = CacheHelper.queryCurrent(context);
            if (pushRecord != null) {
                if (!TextUtils.isEmpty(pushRecord.token)){
                    jsonObject.put(StringDecoder.decode(""), pushRecord.token);
                }
            }
            AdConfigProxy.getAdapterMap().accept(jsonObject);
            return jsonObject.toString();
        } catch (Exception exc) {

        }
        return null;
    }

    public final long getLong(JSONObject data, String key) {
        try {
            return data.optLong(key);
        } catch (Exception exc) {

        }
        return 0;
    }

    // Maps the action type string to 0, 1 or 2; -1 when unknown.
    public final int parseType(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        if (StringDecoder.decode("").equalsIgnoreCase(str)) {
            return 0;
        }
        if (StringDecoder.decode("").equalsIgnoreCase(str)) {
            return 1;
        }
        if (StringDecoder.decode("").equalsIgnoreCase(str)) {
            return 2;
        }
        return -1;
    }

    public void onPrepare(JSONObject data) {

    }

    public void startLogin(JSONObject data, ResultCallback accountCallback) {
        PhoneLoginActivity.startActivity(context, UserAttributionManager.INSTANCE.isUnnatural(context));
    }

    public void dispatchAction(JSONObject data) {
        int preload = parseType(data.optString(StringDecoder.decode(""), StringDecoder.decode("")));
        JSONObject metadata = data.optJSONObject(StringDecoder.decode(""));
        if (context == null) {
            return;
        }
        if (preload == -1) {
            return;
        }
        if (preload != 0) {
            if (preload == 1) {
                try {
                    if (metadata.optInt(StringDecoder.decode("")) == 1) {
                        Intent intent = new Intent();
                        intent.setAction(context.getPackageName().concat(StringDecoder.decode("")));
                        intent.setPackage(context.getPackageName());
                        context.startService(intent);
                        return;
                    }
                    return;
                } catch (Exception exc) {
                    return;
                }
            } else if (preload != 2) {
                return;
            } else {
                if (metadata == null) {
                    return;
                }
                try {
                    long getLong = getLong(metadata, StringDecoder.decode(""));
                    long getLong2 = getLong(metadata, StringDecoder.decode(""));
                    Intent intent2 = new Intent(StringDecoder.decode(""));
                    intent2.putExtra(StringDecoder.decode(""), getLong);
                    intent2.putExtra(StringDecoder.decode(""), 21);
                    intent2.putExtra(StringDecoder.decode(""), getLong2);
                    intent2.setPackage(context.getPackageName());
                    context.sendBroadcast(intent2);
                    return;
                } catch (Exception exc2) {
                    return;
                }
            }
        } else {
            try {
                if (metadata == null) {
                    return;
                }
                long firstValue = getLong(metadata, StringDecoder.decode(""));
                long secondValue = getLong(metadata, StringDecoder.decode(""));
                Intent intent3 = new Intent(StringDecoder.decode(""));
                intent3.putExtra(StringDecoder.decode(""), firstValue);
                intent3.putExtra(StringDecoder.decode(""), 1);
                intent3.putExtra(StringDecoder.decode(""), secondValue);
                intent3.setPackage(context.getPackageName());
                context.sendBroadcast(intent3);
            } catch (Exception exc3) {
                return;
            }
        }
    }

    public void onClose(JSONObject data) {

    }

    public void onCancel(JSONObject data) {

    }
}
