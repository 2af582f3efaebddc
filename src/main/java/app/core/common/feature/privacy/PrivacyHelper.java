package app.core.common.feature.privacy;

import android.content.Context;

/** The user's privacy consent, stored once the agreement dialog is agreed to. */
public final class PrivacyHelper {

    private static final String PREFS = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";

    public static final Companion Companion = new Companion();

    private PrivacyHelper() {
    }

    // Read through the given context itself: the Application asks while it is being attached,
    // when it has no application context yet; the preferences are the same for every context.
    public static void setAgreed(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** Whether work that needs consent may run. */
    public static boolean isAllowed(Context context) {
        return Companion.isAgreed(context);
    }

    public static final class Companion {

        public boolean isAgreed(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
        }

        public void setAgreed(Context context) {
            PrivacyHelper.setAgreed(context);
        }
    }
}
