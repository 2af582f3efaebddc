package app.device.util;

import android.content.Context;

@Deprecated
public class IdentifierHelper {

    public static final String getIdentifier(Context context) {
        return SimCountryHelper.getSimCountry(context);
    }
}
