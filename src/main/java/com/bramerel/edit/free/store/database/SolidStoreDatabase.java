/*
 * A Room database with category and material tables hands out one shared instance and two DAOs
 * over them. Callers use Companion.getDatabase, which reads the volatile field, locks on the
 * companion only when it is null, reads it again, and builds through buildDatabase only if it is
 * still null. Queries may then run on the main thread.
 */
package com.bramerel.edit.free.store.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.material.db.MaterialDao;
import app.material.db.SolidCategory;
import app.material.db.SolidMaterial;
import app.material.db.SolidMaterialDao;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Database(
      entities = {SolidCategory.class, SolidMaterial.class},
      version = 1,
      exportSchema = false
)
public abstract class SolidStoreDatabase extends RoomDatabase {
   // Volatile, so a thread that skips the lock in getDatabase still sees a fully built instance.
   public static volatile SolidStoreDatabase instance;
   public static final SolidStoreDatabase.Companion Companion;

   static {
      StringDecoder.decode("EQFMeB4VR103");
      Companion = new SolidStoreDatabase.Companion((DefaultConstructorMarker)null);
   }

   public static final SolidStoreDatabase getInstance() {
      return instance;
   }

   // Setting this to null makes the next getDatabase call build a fresh database.
   public static final void setInstance(SolidStoreDatabase database) {
      instance = database;
   }

   public abstract MaterialDao getStoreDao();

   public abstract SolidMaterialDao getSolidMaterialDao();

   public static final class Companion {
      public Companion() {
      }

      // Lazily creates the shared database with double-checked locking.
      public final SolidStoreDatabase getDatabase(Context context) {
         Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
         SolidStoreDatabase database = SolidStoreDatabase.getInstance();
         if (database == null) {
            synchronized(this) {
               // A second read under the lock: if another thread built the database while this one
               // waited, that instance is reused.
               database = SolidStoreDatabase.getInstance();
               if (database == null) {
                  database = SolidStoreDatabase.Companion.buildDatabase(context);
                  SolidStoreDatabase.setInstance(database);
               }
            }
         }
         return database;
      }

      public final SolidStoreDatabase buildDatabase(Context context) {
         // The application context ties the database to the app's lifetime, and
         // allowMainThreadQueries stops Room from throwing when a DAO is called on the UI thread.
         RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), SolidStoreDatabase.class,
               StringDecoder.decode("EQFMeB4VR103")).allowMainThreadQueries().build();
         Intrinsics.checkNotNullExpressionValue(database, StringDecoder.decode("BQtNNA8AGVwXGAgGXTAfSWAZdU1BShl1TUFKGXVNQUoZNgIPHlwtGU8LSSUBCAlYIQQOBHo6AxUPQSFBa0oZdU1BShl1TUFKGXVNQUoZdU0lK20ULyA5fAojICd8X01BShl1TUFKGXVNQUMXNAENBU4YDAgEbT0fBAtdBBgEGFAwHklDFzcYCAZdfUQ="));
         // The cast holds because the builder was given this class.
         return (SolidStoreDatabase)database;
      }

      /**
       * The marker is ignored; this delegates to the no-argument constructor.
       */
      public Companion(final DefaultConstructorMarker marker) {
         this();
      }
   }
}
