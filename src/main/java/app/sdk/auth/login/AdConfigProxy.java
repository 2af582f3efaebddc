package app.sdk.auth.login;

/** The account session that login handlers look up when they are made; null while none is open. */
public final class AdConfigProxy {

    public static volatile Object session;

    private AdConfigProxy() {
    }

    public static Object getSession() {
        return session;
    }
}
