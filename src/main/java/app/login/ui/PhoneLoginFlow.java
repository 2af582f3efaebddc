package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import app.camera.core.StringDecoder;
import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.sync.cache.CacheHelper;

public class PhoneLoginFlow extends BaseLoginHandler {

    public PushRecord cachedRecord;
    public Bundle bundle;

    static {
        // Decoded at class load; the result is not used.
        StringDecoder.decode("");
    }

    public PhoneLoginFlow(ContextProvider contextProvider, int mode) {
        super(contextProvider, mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void start(Bundle bundle, LoginCallback callback) {
        this.bundle = bundle;
        super.start(bundle, callback);
    }

    @Override
    public void doPrepare(final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(mode);
        }
        if (bundle == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }
        String account = bundle.getString(StringDecoder.decode(""));
        String password = bundle.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(account)) {
            loginWithPassword(account, password, callback);
        } else {
            String token = bundle.getString(StringDecoder.decode(""));
            boolean silent = bundle.getBoolean(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(token)) {
                loginWithCode(token, silent, callback);
            } else if (callback != null) {
                callback.onPrepareFinish();
            }
        }
    }

    public final void loginWithPassword(String account, String password, final LoginCallback callback) {
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.loginByPassword(account, mode, StringDecoder.decode(""), password, new Callback2<PushRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(mode);
                }
            }

            @Override
            public void onSuccess(PushRecord record) {
                cachedRecord = record;
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void loginWithToken(String token, final boolean silent, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(mode);
        }
        if (cachedRecord == null) {
            cachedRecord = CacheHelper.queryCurrent(contextProvider.getContext());
        }
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.loginByRecord(cachedRecord, token, silent, mode, new Callback2<PushRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(mode);
                }
            }

            @Override
            public void onSuccess(PushRecord record) {
                if (!silent) {
                    record.save(contextProvider.getContext(), true);
                }
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void login(String account, LoginCallback onLoginListener) {
        loginWithToken(account, false, onLoginListener);
    }

    public final void loginWithCode(String token, final boolean silent, final LoginCallback callback) {
        ApiClient apiClient = new ApiClient(contextProvider.getContext());
        apiClient.loginByCode(token, silent, mode, StringDecoder.decode(""), new Callback2<PushRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(mode);
                }
            }

            @Override
            public void onSuccess(PushRecord record) {
                if (!silent) {
                    record.save(contextProvider.getContext(), true);
                }
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
