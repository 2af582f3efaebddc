/*
 * Runs one login step. It reads a string from the bundle, sends it through ApiClient with request
 * type 9, saves the returned PushRecord on success and reports the outcome to the LoginCallback.
 * The callback sees onPrePrepare, then onPreLogin when the request starts, then onPrepareFinish
 * before success or failure. doPrepare does nothing.
 */
package app.sdk.auth.login.handler.app2;

import android.os.Bundle;

import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.login.ui.ApiClient;
import app.camera.core.StringDecoder;

public class MaskLayer extends BaseLoginHandler {
    // Decodes the handler tag when the class is loaded; the result is not kept.
    static {
        StringDecoder.decode("AAlaOhgPHhciCAICWCE=");
    }

    public MaskLayer(ContextProvider contextProvider, int i) {
        super(contextProvider, i);
    }

    @Override
    public void start(Bundle bundle, final LoginCallback loginCallback) {
        // Every callback call checks for null, so a null callback still lets the request run and
        // the record be saved.
        if (loginCallback != null) {
            loginCallback.onPrePrepare(this.mode);
        }
        // A null bundle ends the step at once, but onPrepareFinish still follows onPrePrepare.
        if (bundle == null) {
            if (loginCallback != null) {
                loginCallback.onPrepareFinish();
                return;
            }
            return;
        }
        // A missing key makes getString return null, and that null is sent as the request value.
        new ApiClient(this.contextProvider.getContext()).request(bundle.getString(StringDecoder.decode("AgVdMA==")), 9, new Callback2<PushRecord>() {

            @Override
            public void onStart() {
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPreLogin(MaskLayer.this.mode);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PushRecord pushRecord) {
                // The record is saved before the callback is told, whether or not a callback
                // exists.
                pushRecord.save(MaskLayer.this.contextProvider.getContext(), true);
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(pushRecord);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPrepareFinish();
                    // Unlike the type-12 handler, the received code is passed on as it came,
                    // together with the message.
                    callback.onLoginFailed(code, message);
                }
            }
        });
    }

    @Override
    public void doPrepare(LoginCallback loginCallback) {

    }
}
