package app.sdk.auth.login.handler.app2;

import android.os.Bundle;

import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.login.ui.ApiClient;
import app.login.ui.PasswordLoginFlow;
import app.camera.core.StringDecoder;

/**
 * Same flow as MaskLayer but with request type 12 and a fixed failure code.
 */
public class Layer extends BaseLoginHandler {
    // Decodes the handler tag when the class is loaded; the result is not kept.
    static {
        StringDecoder.decode("AAlaOhgPHhc9GAAdXDw=");
    }

    public Layer(ContextProvider contextProvider, int i) {
        super(contextProvider, i);
    }

    @Override
    public void start(Bundle bundle, final LoginCallback loginCallback) {
        if (loginCallback != null) {
            loginCallback.onPrePrepare(this.mode);
        }
        // Without a bundle no request is made; the callback only gets onPrepareFinish.
        if (bundle == null) {
            if (loginCallback != null) {
                loginCallback.onPrepareFinish();
                return;
            }
            return;
        }
        // The bundle value is sent as request type 12.
        new ApiClient(this.contextProvider.getContext()).request(bundle.getString(StringDecoder.decode("AgVdMA==")), 12, new Callback2<PushRecord>() {

            @Override
            public void onStart() {
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPreLogin(Layer.this.mode);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PushRecord pushRecord) {
                // Updates the stored record before notifying, so callers see it saved.
                pushRecord.save(Layer.this.contextProvider.getContext(), true);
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
                    // Every failure is reported as -101 whatever code the server gave; only the
                    // message is kept.
                    callback.onLoginFailed(-101, message);
                }
            }
        });
    }

    /** The code of the type 12 request above is posted by the type 12 handler. */
    @Override
    public void login(String code, LoginCallback loginCallback) {
        new PasswordLoginFlow(this.contextProvider, 12).login(code, loginCallback);
    }

    @Override
    public void doPrepare(LoginCallback loginCallback) {

    }
}
