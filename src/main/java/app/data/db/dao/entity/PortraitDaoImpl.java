package app.data.db.dao.entity;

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

import app.camera.core.StringDecoder;

public final class PortraitDaoImpl implements PortraitDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PortraitBean> __insertionAdapterOfPortraitBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortraitDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortraitBean = new EntityInsertionAdapter<PortraitBean>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortraitBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPictureId());
        if (value.getPicturePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicturePath());
        }
        final int _tmp;
        _tmp = value.getHasFace() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = StringDecoder.decode("");
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final List<PortraitBean> beanList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortraitBean.insert(beanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PortraitBean> getAll() {
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfPicturePath = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfHasFace = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final List<PortraitBean> _result = new ArrayList<PortraitBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortraitBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPictureId;
        _tmpPictureId = _cursor.getLong(_cursorIndexOfPictureId);
        final String _tmpPicturePath;
        if (_cursor.isNull(_cursorIndexOfPicturePath)) {
          _tmpPicturePath = null;
        } else {
          _tmpPicturePath = _cursor.getString(_cursorIndexOfPicturePath);
        }
        final boolean _tmpHasFace;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasFace);
        _tmpHasFace = _tmp != 0;
        _item = new PortraitBean(_tmpId,_tmpPictureId,_tmpPicturePath,_tmpHasFace);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
