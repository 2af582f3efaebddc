package app.sdk.auth.login;

import app.sdk.auth.login.handler.ErrorCallback;
import app.sdk.auth.login.handler.LoginConfig;
import app.sdk.auth.login.handler.ResultCallback;
import app.sdk.auth.login.handler.StringDecoder;

/** How the app sets up the account client before starting it. */
public interface ClientInfoHandle {
    void setConfig(LoginConfig config);

    void setErrorCallback(ErrorCallback callback);

    void setLogEnabled(boolean enabled);

    void setResultCallback(ResultCallback callback);

    void setDecoder(StringDecoder decoder);

    void start();
}
