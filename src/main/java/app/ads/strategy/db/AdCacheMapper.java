package app.ads.strategy.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.model.ResponseCache;
import app.camera.core.StringDecoder;

public class AdCacheMapper {
    public static ResponseCache fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String tag = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        long fetched_at = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        long max_age = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        String payload = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String extras = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        ResponseCache responseCache = new ResponseCache(url);
        responseCache.setMaxAge(max_age);
        responseCache.setFetchedAt(fetched_at);
        responseCache.setTag(tag);
        responseCache.setKey(StringDecoder.decode(""));
        responseCache.setCursor(payload);
        responseCache.setNextPage(extras);
        return responseCache;
    }

    public static List<ContentValues> toContentValues(ResponseCache responseCache) {
        if (responseCache == null) {
            return null;
        }
        List<ContentValues> contentValuesList = new ArrayList<>();
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), responseCache.getUrl());
        values.put(StringDecoder.decode(""), responseCache.getFetchedAt());
        values.put(StringDecoder.decode(""), responseCache.getMaxAge());
        values.put(StringDecoder.decode(""), responseCache.getTag());
        values.put(StringDecoder.decode(""), responseCache.getCursorOptional().or(""));
        values.put(StringDecoder.decode(""), responseCache.getNextPageOptional().or(""));
        contentValuesList.add(values);
        return contentValuesList;
    }
}
