package app.api.util;

import android.content.Context;
import android.text.TextUtils;

import app.push.data.PushRecord;
import app.sync.cache.CacheHelper;

public class ConfigAccessor {
    public static String getToken(PushRecord record) {
        if (record != null && record.type == 1) {
            return record.token;
        }
        return null;
    }

    public static String getUserId(PushRecord record) {
        if (record != null && record.type == 1) {
            return record.userId;
        }
        return null;
    }

    public static String getSecret(PushRecord record) {
        if (record != null && record.type == 1) {
            return record.secret;
        }
        return null;
    }

    public static String getTokenFromContext(Context context) {
        PushRecord record = CacheHelper.queryCurrent(context);
        String token = getToken(record);
        return token;
    }

    public static boolean isReady(PushRecord record) {
        if (record == null) {
            return false;
        }
        if (record.status != 4) {
            return false;
        }
        return !TextUtils.isEmpty(record.userId);
    }
}
