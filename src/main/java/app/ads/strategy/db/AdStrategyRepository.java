package app.ads.strategy.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import ads.logging.internal.DebugFlags;
import ads.bundle.SelectionRequestBuilder;
import app.common.util.AppInfoFacade;
import app.ad.db.spec.AdStrategySpec;
import app.ad.db.spec.DbAdRepository;
import app.cache.db.strategy.StrategyCacheSpecification;
import app.cache.db.strategy.StrategyEventRepository;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;
import app.cache.util.CollectionUtils;
import app.analytics.events.CacheRequest;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public class AdStrategyRepository implements Repository<Map<String, ResponseCache>, List<String>> {
    public static volatile AdStrategyRepository instance;
    public SQLiteDatabase db;

    static {
        // Decoded once at class load; the result is not kept.
        StringDecoder.decode("");
    }

    public static AdStrategyRepository getInstance() {
        if (instance == null) {
            synchronized (AdStrategyRepository.class) {
                if (instance == null) {
                    instance = new AdStrategyRepository();
                }
            }
        }
        return instance;
    }

    public AdStrategyRepository() {
        try {
            db = AdDatabaseHelper.getInstance(AppInfoFacade.getContext()).getWritableDatabase();
            new DBLogRecord();
        } catch (Exception e) {
        }
    }

    public final void cacheResponse(ResponseCache responseCache) {
        DbAdRepository.getInstance().add(responseCache);
        StrategyEventRepository.getInstance().add(responseCache);
    }

    @Override
    public long remove(List<String> urls) {
        try {
            DbAdRepository.getInstance().remove(urls);
            StrategyEventRepository.getInstance().remove(urls);
            return db.delete(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    urls.toArray(new String[]{}));
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public long add(Map<String, ResponseCache> responseCacheMap) {
        if (responseCacheMap == null || responseCacheMap.size() == 0) {
            return -1;
        }
        long insert = 0;
        try {
            db.beginTransaction();
            for (Map.Entry<String, ResponseCache> entry : responseCacheMap.entrySet()) {
                String url = entry.getKey();
                ResponseCache responseCache = entry.getValue();
                if (responseCache == null || responseCache.getMaxAge() <= 0 || responseCache.getGroups() == null || responseCache.getGroups().isEmpty()) {
                    continue;
                }
                cacheResponse(responseCache);
                db.delete(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new String[]{url}
                );
                List<ContentValues> contentValuesList = AdCacheMapper.toContentValues(responseCache);
                if (contentValuesList == null || contentValuesList.size() == 0) {
                    continue;
                }
                for (ContentValues values : contentValuesList) {
                    try {
                        insert += db.insertOrThrow(StringDecoder.decode(""), null, values);
                    } catch (Exception e) {
                        db.endTransaction();
                        return -1;
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return insert;
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }

    @NonNull
    @Override
    public Map<String, ResponseCache> query(Specification specification) {
        DBLogRecord record = new DBLogRecord();
        Cursor cursor = null;
        Map<String, ResponseCache> requestResultHashMap = new HashMap<>();
        try {
            cursor = db.query(specification.getTableName(),
                    null, specification.whereClause(), specification.whereArgs(),
                    null, null, null);
            while (cursor.moveToNext()) {
                ResponseCache responseCache = AdCacheMapper.fromCursor(cursor);
                if (responseCache != null) {
                    String url = responseCache.getUrl();
                    DbAdRepository dbAdRepository = DbAdRepository.getInstance();
                    AdStrategySpec idDbAdSpec = new AdStrategySpec(specification.getAdStrategyEvent());
                    List<List<ItemGroup>> adQueryResponse = dbAdRepository.query(idDbAdSpec).getGroups();
                    if (CollectionUtils.isNullOrEmpty(adQueryResponse)) {
                        if (DebugFlags.isEnabled()) {
                            SelectionRequestBuilder builder = new SelectionRequestBuilder();
                            builder.setTitle(StringDecoder.decode(""));
                            builder.setDescription(StringDecoder.decode(""));
                            builder.setUrl(responseCache.getUrl());
                            builder.setComboDataHolder(Boolean.toString(CollectionUtils.isNullOrEmpty(responseCache.getCampaignsOptional().orNull())));
                            builder.build().execute();
                        }
                        continue;
                    }
                    responseCache.addGroups(adQueryResponse);
                    StrategyCacheSpecification strategyCacheSpecification = new StrategyCacheSpecification(specification.getAdStrategyEvent());
                    responseCache.setCampaigns(StrategyEventRepository.getInstance().query(strategyCacheSpecification).getCampaignsOptional().orNull());
                    requestResultHashMap.put(url, responseCache);
                }
            }
        } catch (SQLiteFullException e) {
            // Whatever was read before the failure is still returned.
        } catch (Exception e) {
            e.printStackTrace();
            CacheRequest adStrategyEvent = specification.getAdStrategyEvent();
            if (!adStrategyEvent.isNeedsRefresh()) {
                record.exceptionDBRecord(adStrategyEvent, e.getClass().getName());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return requestResultHashMap;
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

}
