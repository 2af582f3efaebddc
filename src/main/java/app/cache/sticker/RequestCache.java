package app.cache.sticker;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache3.CacheManager;
import kotlin.jvm.internal.Intrinsics;

public  final  class RequestCache {
    public static final  RequestCache INSTANCE = new RequestCache();
    /**
     * Returns -1 when no time was ever saved under this key, so callers can tell "never" from any
     * real timestamp.
     */
    public final long getLastTime(Context context, String key){
        Intrinsics.checkNotNull(context, "context");

        return getPrefs(context).getLong(key, -1L);
    }

    public final void store(Context context, String id, String data){
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(data, "data");
        // A null id skips both the cache write and the timestamp, so nothing is recorded for
        // anonymous data.
        if (id != null){
            CacheManager.getInstance(context).put(id, data);
            // Time is saved after the cache put, so a stored timestamp implies the data was
            // written first.
            INSTANCE.saveTime(context, id);
        }

    }

    public final void saveTime(Context context, String key){
        Intrinsics.checkNotNull(context, "context");
        Intrinsics.checkNotNull(key, "key");
        // apply() writes asynchronously; an immediate read in this process still sees the new
        // value.
        getPrefs(context).edit()
                .putLong(key, System.currentTimeMillis())
                .apply();
    }



    public final SharedPreferences getPrefs(Context context){
        // Mode 0 is private mode; all request timestamps share this one preferences file.
        SharedPreferences prefs = context.getSharedPreferences("store_rq_interval", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)");
        return prefs;

    }

}
