/*
 * Logs in with a token given to start in a Bundle. It tells the callback that preparation began,
 * reads the token, and sends it through a new ApiClient, relaying the request's lifecycle to the
 * callback. A successful PushRecord is saved before it is reported, and every error becomes code
 * -1 with a fixed message. Activity results are forwarded to loginManager when one is set, and
 * doPrepare does nothing.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;

import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.camera.core.StringDecoder;

public class WebTokenLoginFlow extends BaseLoginHandler {
    /**
     * Nothing in this class assigns it, so results are forwarded only when a caller sets it.
     */
    public LoginManager loginManager;

    static {
        // The decoded value is not used.
        StringDecoder.decode("AAlaOhgPHhckHA==");
    }

    public WebTokenLoginFlow(ContextProvider contextProvider, int requestCode) {
        super(contextProvider, requestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (loginManager != null) {
            loginManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void start(Bundle bundle, final LoginCallback callback) {
        // onPrePrepare comes before the bundle check, so a null bundle still gets a matching
        // onPrepareFinish before returning without a request.
        if (callback != null) {
            callback.onPrePrepare(mode);
        }
        if (bundle == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }
        // The token may be null if the key is missing, and it is passed to login as it is.
        String token = bundle.getString(StringDecoder.decode("AgVdMA=="));
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        Callback2<PushRecord> listener = new Callback2<PushRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(mode);
                }
            }

            @Override
            public void onSuccess(PushRecord pushRecord) {
                // The record is saved even without a callback.
                pushRecord.save(contextProvider.getContext(), true);
                if (callback != null) {
                    callback.onLoginSuccess(pushRecord);
                }
            }

            @Override
            public void onError(int e, String s) {
                if (callback != null) {
                    // The server's code and message are dropped, and the caller always sees -1.
                    callback.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        apiClient.login(token, StringDecoder.decode("UA=="), listener);
    }

    /**
     * All work for this flow happens in start.
     */
    @Override
    public void doPrepare(LoginCallback callback) {
    }
}
