/*
 * Configures a login client once an application context is supplied, and routes the client's
 * errors to toasts or a phone login screen. init stores the context in a static field and then
 * calls setup. setup registers with WxApiHolder, gives the shared client the static config and
 * error callback, and then starts it. The static loginEnabled flag is read whenever a listed error
 * code opens the phone login screen.
 */
package app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import cn.sybetro.account.login.PhoneLoginActivity;

import app.common.util.AppInfoFacade;
import app.wechat.login.WxApiHolder;
import app.sdk.auth.login.ClientInfo;
import app.sdk.auth.login.ClientInfoHandle;
import app.sdk.auth.login.handler.ErrorCallback;
import app.sdk.auth.login.handler.LoginConfig;
import app.sdk.auth.login.handler.ResultCallback;
import app.sdk.auth.login.handler.StringDecoder;

import app.lazyload.common.toast.ToastUtils;

import app.stats.bridge.EventLogger;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"StaticFieldLeak"})
public final class LoginManager {
    // Set only by init and null until then, so getContext and setup depend on init having run
    // first.
    public static Context appContext;
    public static boolean loginEnabled;
    public static final LoginManager INSTANCE = new LoginManager();

    final public Context getContext()
    {
        Context localContext = appContext;
        // Throws if init has not yet stored a context, instead of returning null.
        Intrinsics.checkNotNull(localContext);
        return localContext;
    }

    final public void setup()
    {
        Context localContext;
        // This call sits outside the try block, so an exception from it escapes setup.
        WxApiHolder.register(appContext, "wx_app_id_placeholder");
        // Any exception from client setup or start() is logged and not rethrown, so setup() itself
        // does not fail.
        try {
            localContext = appContext;
            ClientInfoHandle clientInfoHandle = ClientInfo.getInstance(localContext);
            clientInfoHandle.setConfig(configProvider);
            clientInfoHandle.setErrorCallback(errorCallback);
            clientInfoHandle.setLogEnabled(true);
            clientInfoHandle.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(int i, Bundle bundle) { }
            }
    );
            clientInfoHandle.setDecoder(new StringDecoder() {
    }
    );
            // Called last, after the config and callbacks are attached to the client.
            clientInfoHandle.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final public boolean isLoginEnabled() { return loginEnabled; }

    final public void setLoginEnabled(boolean enabled) {
        loginEnabled = enabled;
    }

    final public void init(Context context, EventLogger watcher)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(watcher, "watcher");
        // Stored before setup runs, because setup reads appContext rather than taking the context
        // as a parameter.
        appContext = context;
        setup();
    }

    public static final ErrorCallback errorCallback;

    public static final LoginConfig configProvider;
    static {
        errorCallback = new ErrorCallback() {
            @Override
            public void onError(Context context, int code, String msg) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        // Codes -4116 and -4115 to -4113 only show the message, the four 40xxx codes open
        // PhoneLoginActivity, and any other code is ignored.
        switch (code) {
        case -4116:
        ToastUtils.show(context, msg);
        break;
        case -4115:
        case -4114:
        case -4113:
        ToastUtils.show(context, msg);
        break;
        case 40012:
        case 40005:
        case 40602:
        case 40603:
        // The flag is read at call time, so a setLoginEnabled call made after setup still applies.
        // With the default false, code 40005 opens the screen with Boolean false.
        PhoneLoginActivity.startActivity(context, Boolean.valueOf(INSTANCE.isLoginEnabled()));
        break;
        default:
        break;
        }
        }
        }
                ;
        configProvider = new LoginConfig() {
        @Override
        public boolean  isDebug() { return false; }

        @Override
        public int      getVersion() { return 1; }

        @Override
        public String   getHost() { return "https://api.login.example/v2/"; }

        @Override
        public String   getClientId() {
            String str;
            str = AppInfoFacade.getProcessName();
            // Throws if the process name is null, unlike getProcessName below, which returns null
            // when the lookup fails.
            Intrinsics.checkExpressionValueIsNotNull(str, "getClientId()");
            return str;
        }

        @Override
        public String   getAppId() { return "YOUR_APP_ID"; }

        @Override
        public String   getAppKey() { return null; }

        @Override
        public String   getChannelId() {
            String str;
            try {
                str = AppInfoFacade.getChannel();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed channel lookup is logged and reported as null rather than thrown.
                str = null;
            }
            return str;
        }

        @Override
        public String   getProcessName()
        {
            String packageName = null;
            try {
                packageName = AppInfoFacade.getProcessName();
            } catch (Exception e) {
            }
            return packageName;
        }

        @Override
        public int[]    getSupportedTypes() { return new int[]{8, 15, 9, 11}; }

        // Returns a new empty Bundle on each call, so callers never share or alter an earlier one.
        @Override
        public Bundle   getExtras() { return new Bundle(); }
    }
            ;
    }
}
