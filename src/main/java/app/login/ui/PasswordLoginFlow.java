/*
 * Runs a two-step login through ApiClient: doPrepare reads two strings from the bundle that start
 * stored and sends a password login, and login or loginWith then sends a second request built from
 * a PushRecord and a code. A successful password login stores its PushRecord in the pushRecord
 * field, and loginWith reuses that record, loading the cached current record from CacheHelper when
 * the field is null. Each path calls onPrePrepare first, calls onPreLogin from the request's
 * onStart, and ends with onPrepareFinish and a success or failure call. The static accessors give
 * the anonymous callbacks access to mode and contextProvider.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import app.sync.cache.CacheHelper;
import app.sdk.auth.login.ClientInfo;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.BaseLoginHandler;
import app.sdk.auth.login.handler.ContextProvider;
import app.sdk.auth.login.handler.LoginCallback;
import app.net.api.request.contract.Callback2;
import app.camera.core.StringDecoder;

public class PasswordLoginFlow extends BaseLoginHandler {

    /**
     * Written by a successful password login and read by loginWith; when it is still null at
     * loginWith, the cached current record is loaded instead.
     */
    public PushRecord pushRecord;
    /**
     * Holds the bundle from the latest start call; when it is null, doPrepare finishes without
     * sending a request.
     */
    public Bundle savedState;

    public PasswordLoginFlow(ContextProvider provider, int mode) {
        super(provider, mode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void start(Bundle savedInstanceState, final LoginCallback callback) {
        // The bundle is stored before super.start runs, so it is already in place if the base
        // class calls doPrepare during start.
        this.savedState = savedInstanceState;
        super.start(savedInstanceState, callback);
    }

    @Override
    public void doPrepare(final LoginCallback callback) {
        // onPrePrepare fires before the null check, so a start with no bundle still gives the
        // callback a matched onPrePrepare and onPrepareFinish pair.
        if (callback != null)
            callback.onPrePrepare(mode);

        // With no saved state, preparation ends here and no request is sent.
        if (savedState == null) {
            if (callback != null)
                callback.onPrepareFinish();
            return;
        }
        // Past the check above, savedState is not null when it reaches this
        // line.
        String primaryValue = savedState.getString(StringDecoder.decode("FBlcJzIPC1Qw"));
        String secondaryValue = savedState.getString(StringDecoder.decode("EQtKJhoOGF0="));
        new ApiClient(contextProvider.getContext()).loginByPassword(
                primaryValue,
                mode,
                StringDecoder.decode("UA=="),
                secondaryValue,
                new Callback2<PushRecord>() {
                    @Override
                    public void onStart() {
                        if (callback != null)
                            callback.onPreLogin(getCode(PasswordLoginFlow.this));
                    }

                    @Override
                    public void onSuccess(PushRecord pushRecord) {
                        // Keeping the record on the handler lets a later loginWith send it without
                        // reading the cache.
                        setPushRecord(PasswordLoginFlow.this, pushRecord);
                        // The record is persisted only when auto-login is on; otherwise it lives
                        // only in the pushRecord field.
                        if (ClientInfo.getInstance().isAutoLogin()) {
                            pushRecord.save(getContextProvider(PasswordLoginFlow.this).getContext(), true);
                        }
                        if (callback != null) {
                            callback.onPrepareFinish();
                            callback.onLoginSuccess(pushRecord);
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        if (callback != null) {
                            // For mode 7 with code 40004 the failure is reported without
                            // onPrepareFinish, so the callback gets onLoginFailed alone; every
                            // other failure gets onPrepareFinish first.
                            if (getType(PasswordLoginFlow.this) != 7 || code != 40004) {
                                callback.onPrepareFinish();
                                callback.onLoginFailed(code, desc);
                            } else {
                                callback.onLoginFailed(code, desc);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {}
                }
        );
    }

    /**
     * The silent flag controls only whether a successful result is saved; the callback order is
     * the same as in doPrepare. The onSuccess parameter shadows the field, so the returned record
     * is not written back to pushRecord here.
     */
    public void loginWith(String code, final boolean silent, final LoginCallback callback) {
        if (callback != null)
            callback.onPrePrepare(mode);

        if (pushRecord == null) {
            // The cache is read only while the field is null, and the loaded record then stays in
            // the field for later calls.
            pushRecord = CacheHelper.queryCurrent(contextProvider.getContext());
        }
        new ApiClient(contextProvider.getContext())
                .loginByRecord(
                        pushRecord,
                        code,
                        silent,
                        mode,
                        new Callback2<PushRecord>() {
                            @Override
                            public void onStart() {
                                if (callback != null)
                                    callback.onPreLogin(getKind(PasswordLoginFlow.this));
                            }

                            @Override
                            public void onSuccess(PushRecord pushRecord) {
                                // A silent login leaves the stored record as it was.
                                if (!silent) {
                                    pushRecord.save(getProvider(PasswordLoginFlow.this).getContext(), true);
                                }
                                if (callback != null) {
                                    callback.onPrepareFinish();
                                    callback.onLoginSuccess(pushRecord);
                                }
                            }

                            @Override
                            public void onFailure(int code, String desc) {
                                if (callback != null) {
                                    callback.onPrepareFinish();
                                    callback.onLoginFailed(code, desc);
                                }
                            }

                            @Override
                            public void onFinish() {}
                        }
                );
    }

    @Override
    public void login(String code, LoginCallback callback) {
        // Always non-silent, so a successful login here always saves the returned record.
        loginWith(code, false, callback);
    }

    /**
     * getCode, getType and getKind all return the same mode field; the inner callbacks use them to
     * reach the handler's fields.
     */
    public static int getCode(PasswordLoginFlow a) {
        return a.mode;
    }

    public static int getType(PasswordLoginFlow a) {
        return a.mode;
    }

    public static int getKind(PasswordLoginFlow a) {
        return a.mode;
    }

    /**
     * getContextProvider and getProvider both return the same contextProvider; each request
     * callback uses one of them.
     */
    public static ContextProvider getContextProvider(PasswordLoginFlow a) {
        return a.contextProvider;
    }

    public static ContextProvider getProvider(PasswordLoginFlow a) {
        return a.contextProvider;
    }

    /**
     * Returns the record it stores, and doPrepare ignores that return value.
     */
    public static PushRecord setPushRecord(PasswordLoginFlow a, PushRecord record) {
        a.pushRecord = record;
        return record;
    }

    static {
        StringDecoder.decode("AAlaOhgPHhcwAAADVQ==");
    }
}
