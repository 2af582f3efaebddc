package app.cache.db.strategy;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import app.cache.model.Campaign;
import app.ad.core.style.AdStyle;
import app.cache.util.CollectionUtils;

import app.camera.core.StringDecoder;

public class EventCursorMapper {
    @NonNull
    public static Optional<Campaign> fromCursor(@Nullable Cursor cursor) {
        if (Objects.isNull(cursor) || cursor.isClosed()) {
            return Optional.absent();
        }
        long id;
        long startTime;
        String title;
        String label;
        int count;
        String description;
        String link;
        AdStyle style;
        try {
            id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }
        try {
            startTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            label = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            count = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            link = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        } catch (Throwable throwable) {
            return Optional.absent();
        }

        try {
            int anInt = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
            final Optional<AdStyle> styleOptional = AdStyle.fromValue(anInt);
            style = styleOptional.orNull();
            Objects.requireNonNull(style);
        } catch (Throwable throwable) {
            return Optional.absent();
        }
        return Optional.of(new Campaign(id, startTime, title, label, count, description, link, style));
    }

    /**
     * 转化数据
     */
    @NonNull
    public static Optional<List<ContentValues>> toContentValues(@Nullable List<Campaign> campaigns, @Nullable String url) {
        if (CollectionUtils.isNullOrEmpty(campaigns)) {
            return Optional.absent();
        }
        if (Strings.isNullOrEmpty(url)) {
            return Optional.absent();
        }
        Function<Campaign, ContentValues> function = input -> {
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(""), url);
            contentValues.put(StringDecoder.decode(""), input.getStartTime());
            contentValues.put(StringDecoder.decode(""), input.getEndTime());
            contentValues.put(StringDecoder.decode(""), input.getName());
            contentValues.put(StringDecoder.decode(""), input.getLabel());
            contentValues.put(StringDecoder.decode(""), input.getCount());
            contentValues.put(StringDecoder.decode(""), input.getAdType());
            contentValues.put(StringDecoder.decode(""), input.getKey());
            contentValues.put(StringDecoder.decode(""), input.getStyle().ordinal());
            return contentValues;
        };
        List<ContentValues> newEvents = Lists.transform(campaigns, function);
        return Optional.of(newEvents);
    }
}
