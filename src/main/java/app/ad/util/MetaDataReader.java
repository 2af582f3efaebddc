package app.ad.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {

    public static String readMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData == null) {
                return "";
            }
            Object value = metaData.get(key);
            if (value == null) {
                return "";
            }
            String result = value.toString();
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
