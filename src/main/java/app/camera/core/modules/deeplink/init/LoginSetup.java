package app.camera.core.modules.deeplink.init;

import android.content.Context;

import app.login.LoginManager;
import app.stats.bridge.StatsLogger;

public final class LoginSetup {

    /**
     * Unlike the other init steps, exceptions from LoginManager.start are not caught here and
     * reach the caller.
     */
    public final void start(Context ctx) {
        LoginManager loginManager = LoginManager.INSTANCE;
        loginManager.init(ctx, new StatsLogger());
    }

    public static final LoginSetup INSTANCE = new LoginSetup();
}
