/*
 * Forwards each ContentProvider call it overrides to the wrapped provider, so the proxy can be
 * registered while another instance does the work. The wrapped provider gets the same context and
 * provider info when the proxy is attached.
 */
package app.camera.base.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** A ContentProvider that hands each call to the provider it wraps. */
public class AdConfigProxy extends ContentProvider {
    public final ContentProvider provider;

    public AdConfigProxy(ContentProvider provider) {
        this.provider = provider;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // super runs first and gives the proxy its own context and info. The wrapped provider's
        // attachInfo then sets up that provider, which as part of attaching also runs its
        // onCreate.
        super.attachInfo(context, info);
        provider.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // The proxy has nothing of its own to set up; the wrapped provider was already created
        // during attachInfo.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return provider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return provider.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return provider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return provider.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return provider.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return provider.openFile(uri, mode);
    }
}
