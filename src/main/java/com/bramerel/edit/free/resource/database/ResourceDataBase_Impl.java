package com.bramerel.edit.free.resource.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.cache.dao.ResourceLockDao;
import app.cache.dao.CacheDao;
import app.camera.core.StringDecoder;

public final class ResourceDataBase_Impl extends ResourceDataBase {
   public volatile ResourceLockDao _resourceLockDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL(StringDecoder.decode(""));
            if (ResourceDataBase_Impl.this.mCallbacks != null) {
               int _size = ResourceDataBase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ResourceDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            if (ResourceDataBase_Impl.this.mCallbacks != null) {
               int _size = ResourceDataBase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ResourceDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            ResourceDataBase_Impl.this.mDatabase = _db;
            ResourceDataBase_Impl.this.internalInitInvalidationTracker(_db);
            if (ResourceDataBase_Impl.this.mCallbacks != null) {
               int _size = ResourceDataBase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ResourceDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
            HashMap _columnsResourceRule = new HashMap(2);
            _columnsResourceRule.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, (String)null, 1));
            _columnsResourceRule.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, (String)null, 1));
            HashSet _foreignKeysResourceRule = new HashSet(0);
            HashSet _indicesResourceRule = new HashSet(1);
            _indicesResourceRule.add(new TableInfo.Index(StringDecoder.decode(""), true, Arrays.asList(StringDecoder.decode(""))));
            TableInfo _infoResourceRule = new TableInfo(StringDecoder.decode(""), _columnsResourceRule, _foreignKeysResourceRule, _indicesResourceRule);
            TableInfo _existingResourceRule = TableInfo.read(_db, StringDecoder.decode(""));
            if (!_infoResourceRule.equals(_existingResourceRule)) {
               return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoResourceRule + StringDecoder.decode("") + _existingResourceRule);
            } else {
               return new RoomOpenHelper.ValidationResult(true, (String)null);
            }
         }
      }, StringDecoder.decode(""), StringDecoder.decode(""));
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
      SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap _shadowTablesMap = new HashMap(0);
      HashMap _viewTables = new HashMap(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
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
   public ResourceLockDao getDao() {
      if (this._resourceLockDao != null) {
         return this._resourceLockDao;
      } else {
         synchronized(this) {
            if (this._resourceLockDao == null) {
               this._resourceLockDao = new CacheDao(this);
            }

            return this._resourceLockDao;
         }
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(ResourceLockDao.class, CacheDao.getInstance());
      return _typeConvertersMap;
   }
}
