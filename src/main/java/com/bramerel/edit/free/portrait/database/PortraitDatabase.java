package com.bramerel.edit.free.portrait.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.db.dao.entity.PortraitBean;
import app.data.db.dao.entity.PortraitDao;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 编辑图像 数据库
 */
@Database(entities = PortraitBean.class, version = 1, exportSchema = false)
public abstract class PortraitDatabase extends RoomDatabase {
    public static volatile PortraitDatabase instance;

    public static final PortraitDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(PortraitDatabase instance) {
        PortraitDatabase.instance = instance;
    }

    public abstract PortraitDao getPortraitDao();

    public final static class Companion {
        public Companion() {
        }

        public final PortraitDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            PortraitDatabase dbInstance = PortraitDatabase.getInstance();
            if (dbInstance == null) {
                synchronized (this) {
                    dbInstance = PortraitDatabase.getInstance();
                    if (dbInstance == null) {
                        dbInstance = PortraitDatabase.Companion.buildDatabase(context);
                        PortraitDatabase.setInstance(dbInstance);
                    }
                }
            }
            return dbInstance;
        }

        public final PortraitDatabase buildDatabase(Context context) {
            RoomDatabase roomDB = Room.databaseBuilder(context.getApplicationContext(), PortraitDatabase.class, StringDecoder.decode("")).build();
            Intrinsics.checkNotNullExpressionValue(roomDB, StringDecoder.decode(""));
            return (PortraitDatabase) roomDB;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        StringDecoder.decode("");
        Companion = new Companion(null);
    }

    public static final PortraitDatabase.Companion Companion;
}
