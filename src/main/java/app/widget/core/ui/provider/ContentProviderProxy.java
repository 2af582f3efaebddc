package app.widget.core.ui.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.RequiresApi;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 代理ContentProvider，首次调用时才把ProviderInfo附加给内部provider
 */
public abstract class ContentProviderProxy extends ContentProvider {

    public ProviderInfo providerInfo;

    public final ContentProvider innerProvider;

    public volatile boolean initialized;

    @Override
    public boolean onCreate() {
        return true;
    }

    public ContentProviderProxy(ContentProvider mInnerProvider) {
        this.innerProvider = mInnerProvider;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ensureInitialized();
        ContentProviderResult[] contentProviderResultArray = this.innerProvider.applyBatch(operations);
        return contentProviderResultArray;
    }

    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        this.providerInfo = info;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureInitialized();
        return this.innerProvider.bulkInsert(uri, values);
    }

    public Bundle call(String method, String arg, Bundle extras) {
        ensureInitialized();
        return this.innerProvider.call(method, arg, extras);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();
        return this.innerProvider.delete(uri, selection, selectionArgs);
    }

    public String getType(Uri uri) {
        ensureInitialized();
        return this.innerProvider.getType(uri);
    }

    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        return this.innerProvider.insert(uri, values);
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        ensureInitialized();
        return this.innerProvider.openAssetFile(uri, mode);
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ensureInitialized();
        return this.innerProvider.openFile(uri, mode);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        return this.innerProvider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public void shutdown() {
        if (this.initialized) {
            this.innerProvider.shutdown();
        }
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureInitialized();
        return this.innerProvider.update(uri, values, selection, selectionArgs);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        ensureInitialized();
        return this.innerProvider.openAssetFile(uri, mode, signal);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        ensureInitialized();
        return this.innerProvider.openFile(uri, mode, signal);
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        ensureInitialized();
        return this.innerProvider.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        ensureInitialized();
        return this.innerProvider.query(uri, projection, queryArgs, cancellationSignal);
    }

    public final void attachInnerInfo(ProviderInfo providerInfo) {
        this.innerProvider.attachInfo(getContext(), providerInfo);
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            synchronized (this.innerProvider) {
                if (!this.initialized) {
                    ProviderInfo providerInfo = this.providerInfo;
                    attachInnerInfo(providerInfo);
                    this.initialized = true;
                }
            }
        }
    }
}
