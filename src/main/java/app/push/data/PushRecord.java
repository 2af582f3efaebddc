package app.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.n.account.core.data.DbProvider;

import app.storage.db.ProviderStore;

import app.camera.core.StringDecoder;

import app.sync.cache.CacheHelper;

/** Row stored in the local DB through DbProvider. */
public class PushRecord {

// 字段
    public String token;
    public long   recordId   = -1L;
    public String userId     = null;
    public String deviceToken = null;
    public int    platform   = -1;
    public String appKey     = null;
    public String clientId   = null;
    public String channelId  = null;
    public int    status     = 0;
    public int    priority   = 2;
    public String extra      = null;
    public String content    = null;
    public long   timestamp  = -1L;
    public String title      = null;
    public String alias      = null;
    public String packageName = null;
    public String nickname   = null;
    public String avatar     = null;

    static {
        StringDecoder.decode("");
    }

    /** Only the record marked current (status 4) is in force; any other has expired. */
    public boolean isExpired() {
        return status != 4;
    }

    public boolean isPlatform11() {
        return this.platform == 11;
    }

    /** 转为字符串 */
    @Override
    public String toString() {
        return StringDecoder.decode("") + recordId
            + StringDecoder.decode("")
            + userId + '\'' +
            StringDecoder.decode("")
            + platform +
            StringDecoder.decode("")
            + appKey + '\'' +
            StringDecoder.decode("")
            + clientId + '\'' +
            StringDecoder.decode("")
            + channelId + '\'' +
            StringDecoder.decode("")
            + status +
            StringDecoder.decode("")
            + priority +
            StringDecoder.decode("")
            + extra + '\'' +
            StringDecoder.decode("")
            + content + '\'' +
            StringDecoder.decode("")
            + timestamp +
            StringDecoder.decode("")
            + title + '\'' +
            StringDecoder.decode("") +
            '}';
    }

    /**
     * 将当前状态落库
     *
     * @param context 上下文
     * @param repush  未使用
     */
    public boolean save(Context context, boolean repush) {
        PushRecord current = CacheHelper.queryCurrent(context);
        if (current != null && current.status == 4) {
            current.updateStatus(context, 0, current.status);
        }

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), userId);
        values.put(StringDecoder.decode(""), deviceToken);
        values.put(StringDecoder.decode(""), platform);
        values.put(StringDecoder.decode(""), appKey);
        values.put(StringDecoder.decode(""), clientId);
        values.put(StringDecoder.decode(""), alias);
        values.put(StringDecoder.decode(""), channelId);
        values.put(StringDecoder.decode(""), status);
        values.put(StringDecoder.decode(""), priority);
        values.put(StringDecoder.decode(""), extra);
        values.put(StringDecoder.decode(""), content);
        values.put(StringDecoder.decode(""), timestamp);
        values.put(StringDecoder.decode(""), title);
        values.put(StringDecoder.decode(""), TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        values.put(StringDecoder.decode(""), token);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(DbProvider.getDefaultUri(context), values);
        } catch (Exception ignored) {
            // ignore
        }
        if (uri != null) {
            DbProvider.initialized = true;
            ProviderStore.store(context, userId);
            List<String> segments = uri.getPathSegments();
            if (segments != null && segments.size() >= 2) {
                recordId = Long.parseLong(segments.get(1));
                return true;
            }
        }
        return false;
    }

    /**
     * 更新该记录的状态
     *
     * @param context         上下文
     * @param status          新状态
     * @param expectedCurrent 仅当当前状态匹配时更新（-1 表示不检查）
     */
    public boolean updateStatus(Context context, int status, int expectedCurrent) {
        if (recordId < 0) {
            return false;
        }
        if (status == 0 || status == 4) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), status);
            if (expectedCurrent >= 0) {
                context.getContentResolver().update(
                        DbProvider.getDefaultUri(context),
                        values,
                        StringDecoder.decode("") + recordId + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + expectedCurrent, null);
            } else {
                context.getContentResolver().update(
                        DbProvider.getDefaultUri(context),
                        values,
                        StringDecoder.decode("") + recordId, null);
            }
        }
        return false;
    }

    /**
     * 更新该记录的 token
     *
     * @param context 上下文
     * @return true 表示有行被更新
     */
    public boolean updateToken(Context context) {
        if (recordId < 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(token)) {
            values.put(StringDecoder.decode(""), token);
        }
        int rows = values.size() > 0 ? context.getContentResolver().update(
                DbProvider.getDefaultUri(context),
                values,
                StringDecoder.decode("") + recordId, null) : 0;
        return rows > 0;
    }
}
