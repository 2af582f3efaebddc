package app.cache.db.strategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.analytics.events.CacheRequest;
import app.cache.model.Campaign;
import app.cache.model.ResponseCache;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StrategyEventRepository implements Repository<ResponseCache, List<String>> {


    public static volatile StrategyEventRepository instance;
    public final SQLiteDatabase database;

    static {
        StringDecoder.decode("");
    }

    public StrategyEventRepository() {
        database = StrategyDatabaseHelper.getInstance(AppInfoFacade.getContext()).getWritableDatabase();
    }


    @NonNull
    public static StrategyEventRepository getInstance() {
        if (null != instance) {
            return instance;
        }

        synchronized (StrategyEventRepository.class) {
            if (null == instance) {
                instance = new StrategyEventRepository();
            }
        }
        return instance;
    }

    /**
     * 根据缓存ids删除缓存数据
     */
    @Override
    public long remove(List<String> cacheIds) {
        long delete = 0;
        try {
            delete = database.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), cacheIds.toArray(new String[0]));
        } catch (Throwable ignored) {
        }
        return delete;
    }

    @Override
    public long add(@Nullable ResponseCache responseCache) {
        if (null == responseCache) {
            return -1L;
        }
        String key = responseCache.getUrl();
        if (Strings.isNullOrEmpty(key)) {
            return -1L;
        }
        Optional<List<Campaign>> campaignsOptional = responseCache.getCampaignsOptional();
        if (!campaignsOptional.isPresent()) {
            return -1L;
        }

        List<Campaign> campaigns = campaignsOptional.get();
        if (campaigns.isEmpty()) {
            return -1L;
        }

        Optional<List<ContentValues>> contentValuesOptional = EventCursorMapper.toContentValues(campaigns, key);
        if (!contentValuesOptional.isPresent()) {
            return -1L;
        }
        List<ContentValues> valuesList = contentValuesOptional.get();
        if (valuesList.isEmpty()) {
            return -1L;
        }
        try {
            database.beginTransaction();

            // 先删除数据
            database.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), new String[]{key});
            long success = 0;
            // 再进行插入
            for (ContentValues values : valuesList) {
                try {
                    success += database.insertOrThrow(StringDecoder.decode(""), null, values);
                } catch (Throwable throwable) {
                    success = -1;
                    database.endTransaction();
                    return success;
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return success;
        } catch (Throwable throwable) {
            try {
                if (database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (Throwable ignored) {
            }
            return -1L;
        }
    }

    @NonNull
    @Override
    public ResponseCache query(Specification specification) {
        CacheRequest queryRequest = specification.getAdStrategyEvent();
        List<String> keys = queryRequest.getKeys();
        String key = keys.get(0);
        ResponseCache responseCache = new ResponseCache(key);
        ArrayList<Campaign> campaigns = null;
        Cursor cursor = null;
        try {
            cursor = database.query(specification.getTableName(), null, specification.whereClause(), specification.whereArgs(), null, null, null);
            while (cursor.moveToNext()) {
                final Optional<Campaign> campaignOptional = EventCursorMapper.fromCursor(cursor);
                if (campaignOptional.isPresent()) {
                    final Campaign campaign = campaignOptional.get();
                    if (Objects.isNull(campaigns)) {
                        campaigns = Lists.newArrayList();
                    }
                    campaigns.add(campaign);
                }
            }
            responseCache.setCampaigns(campaigns);
        } catch (Throwable ignored) {
        } finally {
            if (Objects.nonNull(cursor)) {
                cursor.close();
            }
        }
        return responseCache;
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }
}
