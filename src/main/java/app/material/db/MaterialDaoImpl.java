package app.material.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.core.StringDecoder;

public final class MaterialDaoImpl implements MaterialDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<SolidCategory> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<SolidCategory> updateAdapter;

    public MaterialDaoImpl(RoomDatabase roomDatabase) {
        super();
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<SolidCategory>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, SolidCategory category) {
                statement.bindLong(1, category.getId());
                statement.bindLong(2, category.getChildId());
                statement.bindLong(3, category.getParentId());
                if (category.getChildName() == null)
                    statement.bindNull(4);
                else
                    statement.bindString(4, category.getChildName());
                if (category.getIcon() == null)
                    statement.bindNull(5);
                else
                    statement.bindString(5, category.getIcon());
                if (category.getBanner() == null)
                    statement.bindNull(6);
                else
                    statement.bindString(6, category.getBanner());
                if (category.getTopicAuthor() == null)
                    statement.bindNull(7);
                else
                    statement.bindString(7, category.getTopicAuthor());
                statement.bindLong(8, category.getTime());
            }

            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SolidCategory>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, SolidCategory category) {
                statement.bindLong(1, category.getId());
                statement.bindLong(2, category.getChildId());
                statement.bindLong(3, category.getParentId());
                if (category.getChildName() == null)
                    statement.bindNull(4);
                else
                    statement.bindString(4, category.getChildName());
                if (category.getIcon() == null)
                    statement.bindNull(5);
                else
                    statement.bindString(5, category.getIcon());
                if (category.getBanner() == null)
                    statement.bindNull(6);
                else
                    statement.bindString(6, category.getBanner());
                if (category.getTopicAuthor() == null)
                    statement.bindNull(7);
                else
                    statement.bindString(7, category.getTopicAuthor());
                statement.bindLong(8, category.getTime());
                statement.bindLong(9, category.getId());
            }

            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                StringDecoder.decode("");
                return StringDecoder.decode("");
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(SolidCategory category) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(category);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(SolidCategory category) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(category);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<SolidCategory> queryByParentId(long parentId) {
        StringDecoder.decode("");
        final String sql = StringDecoder.decode("");
        final androidx.room.RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, parentId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        List<SolidCategory> result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            final List<SolidCategory> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SolidCategory _item = new SolidCategory(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfParentId), _cursor.getLong(_cursorIndexOfSortOrder), _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName), _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel), _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor), _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription), _cursor.getLong(_cursorIndexOfTime));
                _result.add(_item);
            }
            result = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
        return result;
    }
}
