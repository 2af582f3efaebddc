package app.cache.db.strategy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.core.StringDecoder;

public class StrategyDatabaseHelper extends SQLiteOpenHelper {
    public static final String TAG = StringDecoder.decode("");

    private static final int DATABASE_VERSION = 2;

    public static final String CREATE_SQL;
    public static final String DROP_SQL;

    static {
        StringDecoder.decode("");
        CREATE_SQL = StringDecoder.decode("");
        DROP_SQL = StringDecoder.decode("");
    }

    public static volatile StrategyDatabaseHelper instance;

    /**
     * 获取数据库对象
     */
    public StrategyDatabaseHelper(@Nullable Context context) {
        super(context, StringDecoder.decode(""), null, DATABASE_VERSION);
    }

    @NonNull
    public static StrategyDatabaseHelper getInstance(@NonNull Context context) {
        if (null != instance) {
            return instance;
        }
        synchronized (StrategyDatabaseHelper.class) {
            if (null == instance) {
                instance = new StrategyDatabaseHelper(context.getApplicationContext());
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_SQL);
        } catch (Throwable throwable) {
            Log.w(TAG, StringDecoder.decode(""), throwable);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_SQL);
        onCreate(db);
    }

}
