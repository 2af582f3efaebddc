package app.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.camera.core.StringDecoder;
import app.ipc.remote.ServiceCache;
import app.ipc.remote.ServiceFetcher;
import parcel.ParcelHolder;

/**
 * Answers a call from another process with the binder registry of this one, so the caller gets it
 * at once instead of waiting for a service bind.
 */
public class BinderProvider extends ContentProvider {

    /** The provider's authority. */
    public static String getKey(Context context) {
        return context.getPackageName() + ".binder";
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!StringDecoder.decode("Bhk=").equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        ServiceCache.CacheBinder registry = ServiceCache.getInstance(getContext().getApplicationContext());
        // the same key and form that ServiceFetcher reads back
        if (ServiceFetcher.supportsBundleBinder()) {
            result.putBinder(StringDecoder.decode("Aw4="), registry);
        } else {
            result.putParcelable(StringDecoder.decode("Aw4="), new ParcelHolder.ParcelableBinder(registry));
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
