/*
 * Lazy factory behind SpiralCache.sharedPrefsLazy that opens the private "spiral_share_pref"
 * preferences from the app context, where SpiralCache stores a fetch time per resource type to
 * decide when a cached classify list has expired.
 */
package app.material.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedPrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    public SharedPrefsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        Context context = AppInfoFacade.getContext();
        return context.getSharedPreferences("spiral_share_pref",
                Context.MODE_PRIVATE);
    }

    public static final SharedPrefsProvider INSTANCE = new SharedPrefsProvider();
}
