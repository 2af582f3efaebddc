/*
 * Implements the template-use-record DAO on a Room database. An insertion adapter writes whole
 * records. Three shared delete statements clear every row, the rows whose ZIP_URL contains a
 * semicolon, or one template's rows. getRecentRecords maps a capped query back into
 * TemplateUseRecord objects. All four statements are built once in the constructor and reused
 * through acquire and release. Each write first asserts that no suspending transaction is open and
 * then runs in its own transaction.
 */
package app.template.data.local.record.dao;

import android.database.Cursor;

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

import app.template.dao.TemplateUseRecordDao;
import app.template.entity.TemplateUseRecord;

/**
 * Room's implementation of {@link TemplateUseRecordDao}, in the form room-compiler 2.3 gives, with
 * the statements of the DAO's annotations.
 */
public final class TemplateUseRecordDao_Impl implements TemplateUseRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TemplateUseRecord> __insertionAdapterOfTemplateUseRecord;
    /**
     * A shared statement is compiled once and handed out by acquire. Each acquire must be matched
     * by release, or the statement cannot be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteInvalidRecords;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTemplateId;

    public TemplateUseRecordDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTemplateUseRecord = new EntityInsertionAdapter<TemplateUseRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an autoId of 0. Under INSERT OR REPLACE, a
                // row that clashes on a unique key is replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `template_use_record` (`AUTO_ID`,`TEMPLATE_ID`,`TEMPLATE_NAME`,`CATEGORY_ID`,`CATEGORY_NAME`,`ZIP_URL`,`COVER_URL`,`FINISH_FILE_PATH`,`TEMPLATE_WIDTH`,`TEMPLATE_HEIGHT`,`CREATE_TIME`,`REMARK`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TemplateUseRecord value) {
                // Placeholders are 1-based and follow the column list in order, from autoId at 1
                // to remark at 12.
                stmt.bindLong(1, value.autoId);
                bindText(stmt, 2, value.templateId);
                bindText(stmt, 3, value.templateName);
                bindText(stmt, 4, value.categoryId);
                bindText(stmt, 5, value.categoryName);
                bindText(stmt, 6, value.zipUrl);
                bindText(stmt, 7, value.coverUrl);
                bindText(stmt, 8, value.finishFilePath);
                // Width, height and createTime are primitives, so they are bound directly without
                // a null check.
                stmt.bindLong(9, value.templateWidth);
                stmt.bindLong(10, value.templateHeight);
                stmt.bindLong(11, value.createTime);
                bindText(stmt, 12, value.remark);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM template_use_record";
            }
        };
        this.__preparedStmtOfDeleteInvalidRecords = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE '%;%' matches a semicolon anywhere in ZIP_URL. Rows whose ZIP_URL is NULL
                // do not match and are kept.
                return "DELETE  FROM template_use_record where ZIP_URL LIKE '%;%'";
            }
        };
        this.__preparedStmtOfDeleteByTemplateId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This is the only delete with a placeholder, and runUpdate binds it for this
                // statement alone.
                return "DELETE  FROM template_use_record where TEMPLATE_ID=?";
            }
        };
    }

    /**
     * A null String is bound as SQL NULL through bindNull, so bindString only ever receives
     * non-null text.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(final TemplateUseRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // transaction back.
            __insertionAdapterOfTemplateUseRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        runUpdate(__preparedStmtOfDeleteAll, null);
    }

    @Override
    public void deleteInvalidRecords() {
        runUpdate(__preparedStmtOfDeleteInvalidRecords, null);
    }

    @Override
    public void deleteByTemplateId(final String templateId) {
        runUpdate(__preparedStmtOfDeleteByTemplateId, templateId);
    }

    /**
     * One runner serves the three deletes. The argument is bound before the transaction begins.
     * release runs in finally after endTransaction, so the shared statement is returned even when
     * the update throws.
     */
    private void runUpdate(SharedSQLiteStatement statement, String arg) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        // Which statement gets an argument is chosen by identity. The other two deletes have no
        // placeholder, so their arg, passed as null, is never bound.
        if (statement == __preparedStmtOfDeleteByTemplateId) {
            bindText(_stmt, 1, arg);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public List<TemplateUseRecord> getRecentRecords(final int max) {
        // GROUP BY TEMPLATE_ID leaves one row per template, and in SQLite the bare columns come
        // from some row of that group. Groups are ordered by that row's CREATE_TIME, newest first,
        // and cut to max. For example, 8 distinct templates with max 5 give 5 records.
        final String _sql = "SELECT * FROM template_use_record GROUP BY TEMPLATE_ID ORDER BY CREATE_TIME DESC LIMIT ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, max);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up once by name, so the mapping does not depend on the
            // order SELECT * returns. A missing column throws instead of reading the wrong data.
            final int cAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_AUTO_ID);
            final int cTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_TEMPLATE_ID);
            final int cTemplateName = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_TEMPLATE_NAME);
            final int cCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_CATEGORY_ID);
            final int cCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_CATEGORY_NAME);
            final int cZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_ZIP_URL);
            final int cCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_COVER_URL);
            final int cFinishFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_FINISH_FILE_PATH);
            final int cWidth = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_TEMPLATE_WIDTH);
            final int cHeight = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_TEMPLATE_HEIGHT);
            final int cCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_CREATE_TIME);
            final int cRemark = CursorUtil.getColumnIndexOrThrow(_cursor, TemplateUseRecord.COLUMN_REMARK);
            // The list is sized from the row count. An empty table gives an empty list, not null.
            final List<TemplateUseRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Every text column is checked with isNull first, so SQL NULL becomes a Java null
                // instead of going through getString.
                _result.add(new TemplateUseRecord(
                        _cursor.getLong(cAutoId),
                        _cursor.isNull(cTemplateId) ? null : _cursor.getString(cTemplateId),
                        _cursor.isNull(cTemplateName) ? null : _cursor.getString(cTemplateName),
                        _cursor.isNull(cCategoryId) ? null : _cursor.getString(cCategoryId),
                        _cursor.isNull(cCategoryName) ? null : _cursor.getString(cCategoryName),
                        _cursor.isNull(cZipUrl) ? null : _cursor.getString(cZipUrl),
                        _cursor.isNull(cCoverUrl) ? null : _cursor.getString(cCoverUrl),
                        _cursor.isNull(cFinishFilePath) ? null : _cursor.getString(cFinishFilePath),
                        _cursor.getInt(cWidth),
                        _cursor.getInt(cHeight),
                        _cursor.getLong(cCreateTime),
                        _cursor.isNull(cRemark) ? null : _cursor.getString(cRemark)));
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released in finally, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
