/*
 * Joins an AuthCore login to the handler-based token login. The constructor sets up the static
 * AuthCore and records whether that worked. login then checks the network and readiness before
 * doLogin hands the activity to AuthCore. AuthCore's reply reaches callback, which pulls a token
 * from the JSON and gives it to submitToken, and that starts a factory-made LoginHandler with the
 * token in a Bundle. loginCallback is stored by login and used by every failure path: -2 for no
 * network, -3 when AuthCore reports not installed, and -1 for everything else.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.netinfo.NetworkUtils;
import app.crash.error.CodedException;
import app.sdk.auth.login.handler.LoginCallback;
import app.sdk.auth.login.handler.LoginHandler;
import app.camera.core.StringDecoder;
import app2.sdk.ad.config.AdConfig;
import app2.sdk.handler.AuthCore;
import app2.sdk.handler.BaseRequestCallback;
import app2.sdk.handler.RequestCallback;
import app2.sdk.handler.SeekBarAdjuster;

public class LoginManager {

    /**
     * The field is static, so each new LoginManager replaces the instance used by all of them.
     */
    public static AuthCore authCore;
    public Activity activity;

    /**
     * ApiCallback.onSuccess has already rejected null and empty replies before this override runs.
     */
    public RequestCallback callback = new ApiCallback() {
        @Override
        public void onJsonResult(JSONObject jsonObject) {
            super.onJsonResult(jsonObject);

            try {
                // getString throws JSONException when the key is absent, which ends in failure
                // code -1 and no submitToken.
                String token = jsonObject.getString(StringDecoder.decode("AAlaMB4SNU06BgQE"));
                submitToken(token);
            } catch (JSONException e) {
                e.printStackTrace();
                if (loginCallback != null) loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
            }
        }
    };

    public LoginHandler loginHandler;
    public LoginCallback loginCallback;
    /**
     * Stays false until initAuth gets a non-null AuthCore.
     */
    public boolean isReady = false;

    static {
        // The decoded value is not used.
        StringDecoder.decode("AAlaOhgPHhckHE8LTCEF");
    }

    public LoginManager(Activity activity, String appId, String appKey) {
        this.activity = activity;
        initAuth(appId, appKey);
    }

    /**
     * loginCallback is used without a null check in the not-installed branch, so doLogin relies on
     * login having set it first.
     */
    public final void doLogin() {
        AuthCore.setDebugMode(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put(AdConfig.KEY_ONE, StringDecoder.decode("AAZV"));
        map.put(AdConfig.KEY_TWO, false);
        map.put(AdConfig.KEY_THREE, false);
        if (authCore.isInstalled(activity)) {
            authCore.login(activity, callback, map);
        } else {
            loginCallback.onLoginFailed(-3, StringDecoder.decode("icWOsMPogprQPDCPg8GK9cI="));
        }
    }

    /**
     * When init returns null, isReady stays false and the static field holds null, so login
     * reports -1 instead of reaching doLogin.
     */
    public final void initAuth(String appId, String appKey) {
        authCore = AuthCore.init(appId, activity, appKey);
        if (authCore == null) {
            isReady = false;
            return;
        }
        isReady = true;
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only data and callback reach AuthCore, and requestCode and resultCode are ignored.
        AuthCore.handleResult(data, callback);
    }


    /**
     * The checks run in order: network first, then readiness. For example, being offline with a
     * failed init reports -2, not -1.
     */
    public void login(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (isReady) {
                doLogin();
            } else {
                loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
            }
        } else {
            loginCallback.onLoginFailed(-2, StringDecoder.decode("hteostb9gobLi+/P3PHcid6cutHtgpbii8Lq38rIhteostb9"));
        }
    }

    /**
     * An inner class, so each instance reads the enclosing manager's current loginCallback.
     */
    public class ApiCallback extends BaseRequestCallback {
        public void onJsonResult(JSONObject jsonObject) { }

        @Override
        public void onSuccess(Object json) {
            // A null reply or a JSONObject with zero keys both end as failure -1, and only a
            // non-empty object reaches onJsonResult.
            if (json == null) {
                if (loginCallback != null)
                    loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
                return;
            }
            JSONObject jsonObject = (JSONObject) json;
            if (jsonObject.length() != 0) {
                onJsonResult(jsonObject);
            } else {
                if (loginCallback != null)
                    loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
            }
        }
        @Override
        public void onError(SeekBarAdjuster adjuster) {
            loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
        }
        @Override
        public void onCancel() { }
    }

    /**
     * A CodedException from the factory is logged and reported to loginCallback as failure code
     * -1.
     */
    public final void submitToken(String token) {
        try {
            // The created handler is kept in loginHandler and gets the same loginCallback that
            // login received.
            loginHandler = LoginHandler.Factory.create(activity, 15);
            Bundle bundle = new Bundle();
            // The key is the same encoded string that WebTokenLoginFlow.start reads back.
            bundle.putString(StringDecoder.decode("AgVdMA=="), token);
            loginHandler.start(bundle, loginCallback);
        } catch (CodedException e) {
            e.printStackTrace();
            if (loginCallback != null) loginCallback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
        }
    }
}
