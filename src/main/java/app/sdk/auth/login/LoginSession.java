package app.sdk.auth.login;

/** The account session that login handlers look up when they are made; null while none is open. */
public final class LoginSession {

    public static volatile Object session;

    private LoginSession() {
    }

    public static Object getSession() {
        return session;
    }
}
