package app.sdk.auth.login;

/** How the account client is set up: whether a login's record is stored on success. */
public final class ClientInfo {

    private static final ClientInfo INSTANCE = new ClientInfo();

    public boolean autoLogin = true;

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }
}
