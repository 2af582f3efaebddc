package app.ads.strategy.db;

import android.content.ContentValues;

import java.util.List;

import org.lorvaria.mediation.am.db.Specification;

import app.analytics.events.CacheRequest;
import app.camera.core.StringDecoder;

public class AdStrategySpecification implements Specification {
    public CacheRequest cacheRequest;

    public AdStrategySpecification(CacheRequest cacheRequest) {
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
    public String[] whereArgs() {
        return cacheRequest.getKeys().toArray(new String[]{});
    }

    @Override
    public String whereClause() {
        List<String> keys = cacheRequest.getKeys();
        StringBuilder stringBuilder = new StringBuilder(keys.size() * 3);
        for (int i = 0; i < keys.size(); i++) {
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(StringDecoder.decode(""));
            if (i != keys.size() - 1) {
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public ContentValues getContentValues() {
        return null;
    }
}
