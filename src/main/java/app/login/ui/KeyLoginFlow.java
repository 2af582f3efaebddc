/*
 * Runs a key-based login when doPrepare is called. It first tells the callback that preparation
 * has started and finished, then sends a login-by-key request through a new ApiClient and relays
 * the request's lifecycle to the callback. On success the returned PushRecord is saved before the
 * callback hears of it, and errors pass through with their own code and message. start and
 * onActivityResult only hand off to the base handler.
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

public class KeyLoginFlow extends BaseLoginHandler {
    static {
        // The decoded value is not used.
        StringDecoder.decode("AAlaOhgPHhcyGAQZTQ==");
    }

    public KeyLoginFlow(ContextProvider contextProvider, int mode) {
        super(contextProvider, mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void start(Bundle bundle, LoginCallback callback) {
        super.start(bundle, callback);
    }

    @Override
    public void doPrepare(LoginCallback callback) {
        // With a non-null callback, onPrepareFinish fires here before the request is sent, and
        // again when the request succeeds or fails.
        if (callback != null) {
            callback.onPrePrepare(mode);
            callback.onPrepareFinish();
        }
        // A fresh client is made on each doPrepare, so no request state carries over between
        // attempts.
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
                // The record is saved even when callback is null, so a login with no listener
                // still stores its result.
                pushRecord.save(contextProvider.getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(pushRecord);
                }
            }

            @Override
            public void onError(int e, String s) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    // Unlike WebTokenLoginFlow, this passes the server's code and message through
                    // unchanged.
                    callback.onLoginFailed(e, s);
                }
            }

            // Nothing happens here, because onSuccess and onError already send every final report.
            @Override
            public void onFinish() {
            }
        };
        apiClient.loginByKey(StringDecoder.decode("UA=="), listener);
    }
}
