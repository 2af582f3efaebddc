package app.device.util;

import android.content.Context;

@Deprecated
public class IdentifierHelper {

    public static final String getIdentifier(Context context) {
        return SimCountryHelper.getSimCountry(context);
    }

    /** The SIM's operator code (MCC+MNC), "" when there is none. */
    public static String getCarrier(Context context) {
        return SimCountryHelper.getSimOperator(context);
    }
}
