package app.cache.db.strategy;

import android.content.ContentValues;

import androidx.annotation.RestrictTo;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.analytics.events.CacheRequest;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StrategyCacheSpecification implements Specification {
    public final CacheRequest cacheRequest;

    public StrategyCacheSpecification(CacheRequest cacheRequest) {
        this.cacheRequest = cacheRequest;
    }

    @Override
    public CacheRequest getAdStrategyEvent() {
        return cacheRequest;
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }

    @Override
    public String[] whereArgs() {
        return cacheRequest.getKeys().toArray(new String[0]);
    }

    @Override
    public String whereClause() {
        List<String> keys = cacheRequest.getKeys();
        StringBuilder whereClause = new StringBuilder(keys.size() * 3);
        for (int i = 0; i < keys.size(); i++) {
            whereClause.append(StringDecoder.decode(""));
            whereClause.append(StringDecoder.decode(""));
            if (i != keys.size() - 1) {
                whereClause.append(StringDecoder.decode(""));
            }
        }
        return whereClause.toString();
    }
}
