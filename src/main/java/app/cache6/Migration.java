package app.cache6;

import android.database.sqlite.SQLiteDatabase;

/** One table of the cloud database: the statement that creates it and its step on a version change. */
public interface Migration {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    String createSql();
}
