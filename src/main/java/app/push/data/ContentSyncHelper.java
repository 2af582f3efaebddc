/*
 * Works on one content provider and sends one network request. The static helpers clear rows, or
 * reset a column, at the DbProvider URI. The instance method builds and runs a request whose
 * result goes to a Callback2 typed for ConfigResult. The stored Context supplies the URL, the form
 * body, the loader and the header interceptor.
 */
package app.push.data;

import android.content.ContentValues;
import android.content.Context;

import org.n.account.core.data.DbProvider;

import app.http.task.RequestFactory;
import app.net.api.request.contract.Callback2;
import app.net.api.request.contract.RequestBuilder2;
import app.config.net.HeaderInterceptor;
import app.config.net.JsonConfigLoader;
import app.config.net.RequestFormFactory;

import app.camera.core.StringDecoder;

public class ContentSyncHelper {


    public Context context;

    public ContentSyncHelper(Context context) {
        this.context = context;
    }


    /**
     * A null selection and null arguments delete every row behind the provider URI.
     */
    public static void deleteAll(Context context) {
        context.getContentResolver().delete(DbProvider.getContentUri(context), null, null);
    }

    public static void resetFlag(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode("FBlcJzISHlghCBI="), 0);
        // The selection is passed with null arguments, so it must be complete on its own. Only the
        // rows it matches get the column set to 0.
        context.getContentResolver().update(DbProvider.getContentUri(context), contentValues, StringDecoder.decode("FBlcJzISHlghCBJXDQ=="), null);
    }

    /**
     * Sets everything on one builder: the URL, request type 17, a form body built from all the
     * parameters, the callback, the JSON loader and the header interceptor. It then executes the
     * request, so the result reaches the callback instead of being returned.
     */
    public void fetchWithFlag(int type, String last_cursor, String last_uuid, String uid, String userType, String big_cursor, String vip, boolean needContentFlag, Callback2<ConfigResult> callback) {
        RequestBuilder2 builder =
                RequestFactory.from(context).builder();
        builder.setUrl(RequestFormFactory.getBaseUrl(context));
        builder.setType(17);
        builder.setBody(RequestFormFactory.buildDetailForm(context, type, last_cursor, last_uuid, uid, userType, big_cursor, vip, needContentFlag));
        builder.setCallback(callback);
        builder.setLoader(new JsonConfigLoader(context));
        builder.addInterceptor(new HeaderInterceptor(context));
        builder.build().execute();
    }

    public void fetch(int type, String last_cursor, String last_uuid, String uid, String userType, String big_cursor, String vip, Callback2<ConfigResult> callback) {
        // Sends the same request with needContentFlag set to false.
        fetchWithFlag(type, last_cursor, last_uuid, uid, userType, big_cursor, vip, false, callback);
    }


}
