/*
 * Room database holding TemplateUseRecord rows, exposed as a process-wide singleton.
 * Companion.getDatabase builds it lazily with double-checked locking on the Companion instance
 * over the volatile INSTANCE field.
 */
package com.bramerel.edit.free.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.camera.core.StringDecoder;
import app.template.dao.TemplateUseRecordDao;
import app.template.entity.TemplateUseRecord;

/**
 * Version 1 with exportSchema false, so Room writes no schema file for this database.
 */
@Database(entities = TemplateUseRecord.class, version = 1, exportSchema = false)
public abstract class TemplateDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = StringDecoder.decode("EQFmIDIVNUwmCD4YXDYCEw4=");
    /**
     * Volatile, so a thread that reads a non-null value also sees the fully built database.
     */
    public static volatile TemplateDatabase INSTANCE;

    public abstract TemplateUseRecordDao templateDao();

    public static TemplateDatabase getInstance() {
        return INSTANCE;
    }

    public static void setInstance(TemplateDatabase instance) {
        TemplateDatabase.INSTANCE = instance;
    }

    public static final TemplateDatabase.Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final TemplateDatabase getDatabase(final Context context) {
            TemplateDatabase instance = getInstance();
            if (instance == null) {
                // The null check is repeated under the lock, so two threads that both saw null
                // build only one database.
                synchronized (this) {
                    instance = getInstance();
                    if (instance == null) {
                        instance = buildDatabase(context);
                        setInstance(instance);
                    }
                }
            }
            return instance;
        }

        public final TemplateDatabase buildDatabase(Context context) {
            // The application context keeps the singleton from holding a shorter-lived context. On
            // a version change with no migration, Room drops and recreates the tables, so stored
            // records are lost.
            return Room.databaseBuilder(
                    context.getApplicationContext(),
                    TemplateDatabase.class,
                    DATABASE_NAME
            ).fallbackToDestructiveMigration().build();
        }
    }
}
