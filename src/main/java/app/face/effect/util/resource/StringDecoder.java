package app.face.effect.util.resource;

import android.content.Context;

import app.common.util.AppInfoFacade;

/** Text of a string resource, read through the app's global context; null before it is set. */
public final class StringDecoder {
    public static String getString(int resId) {
        Context context = AppInfoFacade.getAppContext();
        return context == null ? null : context.getString(resId);
    }
}
