package app.sdk.auth.login;

import android.content.Context;

import app.sdk.auth.login.handler.ErrorCallback;
import app.sdk.auth.login.handler.LoginConfig;
import app.sdk.auth.login.handler.ResultCallback;
import app.sdk.auth.login.handler.StringDecoder;

/**
 * The account client: the app's login config and callbacks, set before start(). Only the login
 * types that the started config lists are served; a login's record is stored on success.
 */
public final class ClientInfo implements ClientInfoHandle {

    private static final ClientInfo INSTANCE = new ClientInfo();

    public Context context;
    public LoginConfig config;
    public ErrorCallback errorCallback;
    public ResultCallback resultCallback;
    public StringDecoder decoder;
    public boolean logEnabled;
    public boolean started;
    public boolean autoLogin = true;

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public static ClientInfo getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    @Override
    public void setConfig(LoginConfig config) {
        this.config = config;
    }

    @Override
    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    @Override
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void setDecoder(StringDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void start() {
        started = config != null;
    }

    /** The login types of the started config; none before start. */
    public int[] getSupportedTypes() {
        return started ? config.getSupportedTypes() : new int[0];
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
