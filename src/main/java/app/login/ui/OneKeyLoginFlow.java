package app.login.ui;

import android.os.Bundle;
import app.camera.core.StringDecoder;
import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;

public class OneKeyLoginFlow extends BaseLoginHandler {

    static {
        // Decoded at class load; the result is not used.
        StringDecoder.decode("");
    }

    public OneKeyLoginFlow(ContextProvider contextProvider, int mode) {
        super(contextProvider, mode);
    }

    @Override
    public void doPrepare(LoginCallback callback) {

    }

    @Override
    public void start(Bundle bundle, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(mode);
        }
        if (bundle == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        String token = bundle.getString(StringDecoder.decode(""));
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.login(token, StringDecoder.decode(""), new Callback2<PushRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(mode);
                }
            }

            @Override
            public void onSuccess(PushRecord record) {
                record.save(contextProvider.getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(-101, msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
