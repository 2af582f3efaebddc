/*
 * Reads the identifier from a content provider by querying a fixed URI and taking one named column
 * of the first row. It returns null when the context, cursor or row is missing.
 */
package oaid.provider2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import app2.lib.device.oaid.core.OaidSupplier;

public class ContentResolverOaidProvider implements OaidSupplier {
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        String oaid = null;
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, so an empty cursor leaves oaid null.
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }
        return oaid;
    }
}
