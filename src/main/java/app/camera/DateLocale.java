package app.camera;

import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The locale that dates are written in: the first locale of the system's settings.
 */
public final class DateLocale {
    private DateLocale() {
    }

    public static Locale getLocale() {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        return locales.isEmpty() ? Locale.getDefault() : locales.get(0);
    }
}
