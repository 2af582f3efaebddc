package com.bramerel.edit.free.portrait.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.db.dao.entity.PortraitDao;
import app.data.db.dao.entity.PortraitDaoImpl;
import app.camera.core.StringDecoder;

/**
 * 人像编辑 数据库实例实现
 */
public final class PortraitDatabase_Impl extends PortraitDatabase {
    public volatile PortraitDao _portraitDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""));
                if (PortraitDatabase_Impl.getDropCallbacks(PortraitDatabase_Impl.this) != null) {
                    int _size = PortraitDatabase_Impl.getDropCallbackList(PortraitDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getDropCallbackItems(PortraitDatabase_Impl.this)
                                .get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PortraitDatabase_Impl.getCreateCallbacks(PortraitDatabase_Impl.this) != null) {
                    int _size = PortraitDatabase_Impl.getCreateCallbackList(PortraitDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getCreateCallbackItems(PortraitDatabase_Impl.this)
                                .get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                PortraitDatabase_Impl.setDatabase(PortraitDatabase_Impl.this, _db);
                PortraitDatabase_Impl.initInvalidationTracker(PortraitDatabase_Impl.this, _db);
                if (PortraitDatabase_Impl.getOpenCallbacks(PortraitDatabase_Impl.this) != null) {
                    int _size = PortraitDatabase_Impl.getOpenCallbackList(PortraitDatabase_Impl.this).size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PortraitDatabase_Impl.getOpenCallbackItems(PortraitDatabase_Impl.this)
                                .get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsAlbumBean = new HashMap<>(4);
                _columnsAlbumBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, 1));
                _columnsAlbumBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
                _columnsAlbumBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, 1));
                _columnsAlbumBean.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAlbumBean = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAlbumBean = new HashSet<>(0);
                TableInfo _infoAlbumBean = new TableInfo(StringDecoder.decode(""), _columnsAlbumBean, _foreignKeysAlbumBean, _indicesAlbumBean);
                TableInfo _existingAlbumBean = TableInfo.read(_db, StringDecoder.decode(""));
                if (!_infoAlbumBean.equals(_existingAlbumBean)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            StringDecoder.decode("")
                            + _infoAlbumBean + StringDecoder.decode("") + _existingAlbumBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, StringDecoder.decode(""));
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query(StringDecoder.decode("")).close();
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public PortraitDao getPortraitDao() {
        if (this._portraitDao != null) {
            return this._portraitDao;
        } else {
            synchronized (this) {
                if (this._portraitDao == null) {
                    this._portraitDao = new PortraitDaoImpl(this);
                }

                return this._portraitDao;
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(PortraitDao.class, PortraitDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    public static void initInvalidationTracker(PortraitDatabase_Impl impl, SupportSQLiteDatabase _db) {
        impl.internalInitInvalidationTracker(_db);
    }

    public static List getDropCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static SupportSQLiteDatabase setDatabase(PortraitDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    public static List getOpenCallbacks(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackItems(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbackList(PortraitDatabase_Impl impl) {
        return impl.mCallbacks;
    }
}
