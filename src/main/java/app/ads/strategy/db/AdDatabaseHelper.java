package app.ads.strategy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.camera.core.StringDecoder;

public class AdDatabaseHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 2;

    public static volatile AdDatabaseHelper instance;

    static {
        // Schema strings decoded once at class load; the results are not kept.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static AdDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AdDatabaseHelper(Context context) {
        super(context, StringDecoder.decode(""), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = StringDecoder.decode("");
        try {
            db.execSQL(StringDecoder.decode(""));
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onCreate(db);
    }

}
