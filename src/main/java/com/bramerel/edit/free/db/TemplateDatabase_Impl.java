package com.bramerel.edit.free.db;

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

import app.template.dao.TemplateUseRecordDao;
import app.template.data.local.record.dao.TemplateUseRecordDao_Impl;
import app.camera.core.StringDecoder;

public final class TemplateDatabase_Impl extends TemplateDatabase {
    public volatile TemplateUseRecordDao templateDaoInstance;

    // Static accessors used by the open-helper delegate below.
    public static void initInvalidationTracker(TemplateDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbacksOnOpenSize(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksDropAllSize(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksCreateSize(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnOpenCheck(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnOpenGetList(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static SupportSQLiteDatabase assignDatabase(TemplateDatabase_Impl impl,
            SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
        return mDatabase;
    }

    public static List getCallbacksDropAllGet(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksCreateGet(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksCreateCheck(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksDropAllCheck(TemplateDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            database.query(StringDecoder.decode("")).close();
            if (!database.inTransaction()) {
                database.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, StringDecoder.decode(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL(StringDecoder.decode(""));
                if (TemplateDatabase_Impl.getCallbacksDropAllCheck(TemplateDatabase_Impl.this) != null) {
                    int size = TemplateDatabase_Impl.getCallbacksDropAllSize(TemplateDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.getCallbacksDropAllGet(TemplateDatabase_Impl.this)
                                .get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (TemplateDatabase_Impl.getCallbacksCreateCheck(TemplateDatabase_Impl.this) != null) {
                    int size = TemplateDatabase_Impl.getCallbacksCreateSize(TemplateDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.getCallbacksCreateGet(TemplateDatabase_Impl.this).get(i))
                                .onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                TemplateDatabase_Impl.assignDatabase(TemplateDatabase_Impl.this, db);
                TemplateDatabase_Impl.initInvalidationTracker(TemplateDatabase_Impl.this, db);
                if (TemplateDatabase_Impl.getCallbacksOnOpenCheck(TemplateDatabase_Impl.this) != null) {
                    int size = TemplateDatabase_Impl.getCallbacksOnOpenSize(TemplateDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) TemplateDatabase_Impl.getCallbacksOnOpenGetList(TemplateDatabase_Impl.this).get(i))
                                .onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(12);
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), true, 1, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), true, 0, null, 1));
                hashMap.put(StringDecoder.decode(""),
                        new TableInfo.Column(StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo(StringDecoder.decode(""), hashMap, hashSet,
                        hashSet2);
                TableInfo existingInfo = TableInfo.read(db, StringDecoder.decode(""));
                if (!tableInfo.equals(existingInfo)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            StringDecoder.decode("")
                            + tableInfo + StringDecoder.decode("") + existingInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}
        }, StringDecoder.decode(""),
                StringDecoder.decode(""));
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(roomOpenHelper).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap<>();
        hashMap.put(TemplateUseRecordDao.class, TemplateUseRecordDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public TemplateUseRecordDao templateDao() {
        if (templateDaoInstance != null) {
            return templateDaoInstance;
        }
        synchronized (this) {
            if (templateDaoInstance == null) {
                templateDaoInstance = new TemplateUseRecordDao_Impl(this);
            }
            return templateDaoInstance;
        }
    }
}
