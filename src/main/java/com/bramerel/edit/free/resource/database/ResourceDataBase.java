package com.bramerel.edit.free.resource.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cache.dao.ResourceLock;
import app.cache.dao.ResourceLockDao;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Database(
   entities = {ResourceLock.class},
   version = 1,
   exportSchema = false
)
public abstract class ResourceDataBase extends RoomDatabase {
   public static final ResourceDataBase.Companion companion;
   public static volatile ResourceDataBase instance;

   public abstract ResourceLockDao getDao();

   public static final ResourceDataBase access$getInstance$cp() {
      return instance;
   }

   public static final void access$setInstance$cp(ResourceDataBase base) {
      instance = base;
   }

   static {
      // decoded once at class load; the result is not kept
      StringDecoder.decode("");
      companion = new ResourceDataBase.Companion((DefaultConstructorMarker)null);
   }

   public static final class Companion {
      public Companion() {
      }

      public final ResourceDataBase getDatabase(Context context) {
         Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
         ResourceDataBase base = ResourceDataBase.access$getInstance$cp();
         if (base == null) {
            synchronized(this) {
               base = ResourceDataBase.access$getInstance$cp();
               if (base == null) {
                  base = ResourceDataBase.companion.buildDatabase(context);
                  ResourceDataBase.access$setInstance$cp(base);
               }
            }
         }

         return base;
      }

      public final ResourceDataBase buildDatabase(Context context) {
         RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), ResourceDataBase.class, StringDecoder.decode("")).allowMainThreadQueries().build();
         Intrinsics.checkNotNullExpressionValue(database, StringDecoder.decode(""));
         return (ResourceDataBase)database;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
