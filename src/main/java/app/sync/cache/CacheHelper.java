package app.sync.cache;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.api.util.RequestHelper;
import app.crash.error.CodedException;
import app.login.ui.ApiClient;
import app.net.api.request.contract.Callback2;
import app.push.data.PushRecord;
import app.sdk.auth.login.handler.LoginCallback;
import app.sdk.auth.login.handler.LoginHandler;
import org.n.account.core.data.DbProvider;

/** The signed-in account record kept by DbProvider, and the silent login that makes one. */
public final class CacheHelper {

    private CacheHelper() {
    }

    /** The stored record, or null when none is stored (or the store cannot be read). */
    public static PushRecord queryCurrent(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DbProvider.getDefaultUri(context), null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            PushRecord record = new PushRecord();
            record.recordId = cursor.getLong(0);
            return record;
        } catch (Exception e) {
            return null;
        } finally {
            RequestHelper.closeQuietly(cursor);
        }
    }

    /** Whether an account record is stored. */
    public static boolean isLoggedIn(Context context) {
        return queryCurrent(context) != null;
    }

    /** Starts a silent login (type 11); its outcome goes to the callback, which may be null. */
    public static void login(Context context, LoginCallback callback) {
        try {
            LoginHandler handler = LoginHandler.Factory.create(context, 11);
            if (handler != null) {
                handler.start(new Bundle(), callback);
            }
        } catch (CodedException e) {
            if (callback != null) {
                callback.onLoginFailed(-1, e.getMessage());
            }
        }
    }

    /** Ends the stored account's session at the account server; the callback hears the outcome. */
    public static void loadWithCallback(Context context, Callback2<String> callback) {
        PushRecord record = queryCurrent(context);
        new ApiClient(context).logout(record == null ? null : record.token, callback);
    }
}
