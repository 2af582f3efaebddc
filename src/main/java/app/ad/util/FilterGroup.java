/*
 * Persists a single boolean flag through PrefsClient under a fixed preference file name and key.
 */
package app.ad.util;

import app.common.util.AppInfoFacade;
import app.prefs.PrefsClient;
import app.camera.core.StringDecoder;

public class FilterGroup {

    private static final String TAG = StringDecoder.decode("KR9VPkMpH1U+PgkLSzA9Ew9fABkIBko=");
    public static final String PREFS_NAME = StringDecoder.decode("CR9VPjISGmYzBA0P");
    public static final String PREF_KEY = StringDecoder.decode("ETVYChk=");

    public static void setEnabled(boolean enable) {
        PrefsClient.putBoolean(AppInfoFacade.getContext(), PREFS_NAME, PREF_KEY, enable);
    }



    public static boolean isEnabled() {
        // Reads true when nothing is stored, so the flag stays on until setEnabled(false) is
        // called.
        return PrefsClient.getBoolean(AppInfoFacade.getContext(), PREFS_NAME, PREF_KEY, true);
    }
}
