// Stand-in for the third-party sign-in SDK (closed, not served): the keys of the options map that
// app.login.ui.LoginManager passes to AuthCore.login.
package app2.sdk.ad.config;

public final class AdConfig {
    public static final String KEY_ONE = "key_one";
    public static final String KEY_TWO = "key_two";
    public static final String KEY_THREE = "key_three";

    private AdConfig() {
    }
}
