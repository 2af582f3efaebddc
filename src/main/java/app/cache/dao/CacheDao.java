/*
 * Stores and finds ResourceLock rows in the resource_lock_info table through the given
 * RoomDatabase. The constructor builds the insertion adapter once, holding the insert statement
 * and the way an entity's two fields are bound to it. insert runs that adapter inside a
 * transaction. findByResourceId runs a one-parameter select and turns the first row it finds into
 * a ResourceLock.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link ResourceLockDao} (the name ResourceDataBase_Impl gives it), in the
 * form room-compiler 2.3 gives, with the statements of the DAO's annotations.
 */
public final class CacheDao implements ResourceLockDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ResourceLock> __insertionAdapterOfResourceLock;

    public CacheDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfResourceLock = new EntityInsertionAdapter<ResourceLock>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as SQL NULL rather than 0, and OR REPLACE makes a
                // row that clashes with an existing one overwrite it instead of failing.
                return "INSERT OR REPLACE INTO `resource_lock_info` (`id`,`resource_id`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResourceLock value) {
                stmt.bindLong(1, value.id);
                // A null resource id is bound as SQL NULL.
                if (value.resourceId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.resourceId);
                }
            }
        };
    }

    @Override
    public void insert(final ResourceLock resourceLock) {
        __db.assertNotSuspendingTransaction();
        // The row is kept only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction in the finally block rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfResourceLock.insert(resourceLock);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ResourceLock findByResourceId(final String resourceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from resource_lock_info where resource_id = ?", 1);
        // A null argument is bound as NULL, and in SQL "resource_id = NULL" is never true, so a
        // null id always returns null.
        if (resourceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, resourceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int cId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int cResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
            // No match gives null; when several rows match, only the first is read.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            return new ResourceLock(_cursor.getLong(cId), _cursor.getString(cResourceId));
        } finally {
            // This runs on every path, the early null return included, so the cursor is closed and
            // the query object handed back to Room each time.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getInstance() {
        return Collections.emptyList();
    }
}
