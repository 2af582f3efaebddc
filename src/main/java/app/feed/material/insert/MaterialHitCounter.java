/*
 * Persists per-material exposure counts in the private "feed_sp" preferences, keyed by KEY_PREFIX
 * plus the id; FeedMaterialInserter.prepare drops banners whose count has reached the maximum.
 */
package app.feed.material.insert;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推广素材曝光次数计数器
 */
public class MaterialHitCounter {

    public static String KEY_PREFIX = "h_m_pro_id_";

    /**
     * 增加指定素材的曝光次数
     */
    public static void increment(Context context, int materialId) {
        SharedPreferences sp = context.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);
        String key = KEY_PREFIX + materialId;
        int count = sp.getInt(key, 0);
        // apply writes to disk asynchronously, but getCount sees the new value at once.
        sp.edit().putInt(key, count + 1).apply();
    }

    /**
     * 获取指定素材的曝光次数
     */
    public static int getCount(Context context, int materialId) {
        SharedPreferences sp = context.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);
        // Ids never counted return 0.
        return sp.getInt(KEY_PREFIX + materialId, 0);
    }
}
