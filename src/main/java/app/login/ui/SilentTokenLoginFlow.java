/*
 * Logs in with one value read from the bundle given to start, using a single ApiClient.login
 * request, so the whole flow runs inside start and doPrepare is empty. A missing bundle ends
 * preparation at once. On success the returned PushRecord is always saved, and the callback gets
 * onPrepareFinish and then onLoginSuccess. On error the callback gets onPrepareFinish and then
 * onLoginFailed with the fixed code -101.
 */
package app.login.ui;

import android.os.Bundle;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.net.api.request.contract.Callback2;
import app.camera.core.StringDecoder;

public class SilentTokenLoginFlow extends BaseLoginHandler {

    public SilentTokenLoginFlow(ContextProvider provider, int mode) {
        super(provider, mode);
    }

    @Override
    public void start(Bundle savedInstanceState, final LoginCallback callback) {
        // Fired before the bundle check, so even an empty start pairs onPrePrepare with
        // onPrepareFinish.
        if (callback != null)
            callback.onPrePrepare(mode);

        // With no bundle, preparation ends here and no request is sent.
        if (savedInstanceState == null) {
            if (callback != null)
                callback.onPrepareFinish();
            return;
        }
        // A missing key yields null from getString, and that null is sent to login unchanged.
        String storedValue = savedInstanceState.getString(StringDecoder.decode("AgVdMA=="));
        new ApiClient(contextProvider.getContext())
                .login(
                        storedValue,
                        StringDecoder.decode("UA=="),
                        new Callback2<PushRecord>() {
                            @Override
                            public void onStart() {
                                if (callback != null)
                                    callback.onPreLogin(getMode(SilentTokenLoginFlow.this));
                            }

                            @Override
                            public void onSuccess(PushRecord pushRecord) {
                                // Unlike PasswordLoginFlow, the record is saved without checking
                                // the auto-login setting.
                                pushRecord.save(getContextProvider(SilentTokenLoginFlow.this).getContext(), true);
                                if (callback != null) {
                                    // Like PasswordLoginFlow, success closes the prepare state first.
                                    callback.onPrepareFinish();
                                    callback.onLoginSuccess(pushRecord);
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                if (callback != null) {
                                    callback.onPrepareFinish();
                                    // The server's code is dropped and -101 is always reported,
                                    // while desc is passed through unchanged.
                                    callback.onLoginFailed(-101, desc);
                                }
                            }

                            @Override
                            public void onFinish() {}
                        }
                );
    }

    @Override
    public void doPrepare(LoginCallback callback) { }

    public static int getMode(SilentTokenLoginFlow a) {
        return a.mode;
    }

    public static ContextProvider getContextProvider(SilentTokenLoginFlow a) {
        return a.contextProvider;
    }

    static {
        StringDecoder.decode("AAlaOhgPHhczDAIPWzoCCg==");
    }
}
