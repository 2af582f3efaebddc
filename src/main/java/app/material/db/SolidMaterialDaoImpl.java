package app.material.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import app.camera.core.StringDecoder;

public final class SolidMaterialDaoImpl implements SolidMaterialDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SolidMaterial> __insertionAdapterOfSolidMaterial;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public SolidMaterialDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfSolidMaterial = new EntityInsertionAdapter<SolidMaterial>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SolidMaterial value) {
                stmt.bindLong(1, value.getId());
                if (value.getResId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getResId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getType());
                if (value.getUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUrl());
                }
                if (value.getPath() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPath());
                }
                if (value.getPreview() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreview());
                }
                if (value.getBanner() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBanner());
                }
                if (value.getOrigin() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOrigin());
                }
                stmt.bindLong(10, value.getStickerType());
                if (value.getLocal() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLocal());
                }
                stmt.bindLong(12, value.getTopicId());
                if (value.getTopicName() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getTopicName());
                }
                stmt.bindLong(14, value.getTime());
                final int favoriteInt = value.isFavorite() ? 1 : 0;
                stmt.bindLong(15, favoriteInt);
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                return StringDecoder.decode("");
            }
        };
    }

    @Override
    public void insert(SolidMaterial material) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            __insertionAdapterOfSolidMaterial.insert(material);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public SolidMaterial findByResId(String resourceId) {
        StringDecoder.decode("");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
        if (resourceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, resourceId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOTitle = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfTopicName = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            int cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(cursor, StringDecoder.decode(""));
            SolidMaterial result = null;
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(cursorIndexOfId);
                final String resId = cursor.isNull(cursorIndexOfResId) ? null : cursor.getString(cursorIndexOfResId);
                final String title = cursor.isNull(cursorIndexOTitle) ? null : cursor.getString(cursorIndexOTitle);
                final long type = cursor.getLong(cursorIndexOfType);
                final String name = cursor.isNull(cursorIndexOfName) ? null : cursor.getString(cursorIndexOfName);
                final String author = cursor.isNull(cursorIndexOfAuthor) ? null : cursor.getString(cursorIndexOfAuthor);
                final String preview = cursor.isNull(cursorIndexOfPreview) ? null : cursor.getString(cursorIndexOfPreview);
                final String description = cursor.isNull(cursorIndexOfDescription) ? null : cursor.getString(cursorIndexOfDescription);
                final String source = cursor.isNull(cursorIndexOfSource) ? null : cursor.getString(cursorIndexOfSource);
                final int topicId = cursor.getInt(cursorIndexOfTopicId);
                final String local = cursor.isNull(cursorIndexOfLocal) ? null : cursor.getString(cursorIndexOfLocal);
                final long updateTime = cursor.getLong(cursorIndexOfUpdateTime);
                final String topicName = cursor.isNull(cursorIndexOfTopicName) ? null : cursor.getString(cursorIndexOfTopicName);
                final long length = cursor.getLong(cursorIndexOfLength);
                final int favoriteInt = cursor.getInt(cursorIndexOfFavorite);
                final boolean favorite = favoriteInt != 0;
                result = new SolidMaterial(id, resId, title, type, name, author, preview, description, source, topicId, local, updateTime, topicName, length, favorite);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
