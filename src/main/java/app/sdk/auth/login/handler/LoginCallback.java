/*
 * Receives preparation and login events, with a PushRecord on success and error text on failure.
 */
package app.sdk.auth.login.handler;

import app.push.data.PushRecord;

/**
 * 登录回调。
 */
public interface LoginCallback
{
    void onPreLogin(int type);

    void onLoginSuccess(PushRecord pushLogin);

    void onLoginFailed(int type, String error);

    void onPrePrepare(int type);

    void onPrepareFinish();
}
