package app.cache6;

import android.database.sqlite.SQLiteDatabase;

/**
 * Defines table aa, which AppRecord reads. onUpgrade does nothing, so a version change leaves the
 * existing table as it is.
 */
public final class CacheTableSchema implements Migration {
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public String createSql() {
        // p is UNIQUE, which limits the table to one row per package name.
        return "CREATE TABLE IF NOT EXISTS aa (_id INTEGER PRIMARY KEY,p TEXT UNIQUE,vn TEXT,vc INTEGER,d_u TEXT,d_m TEXT,d_s INTEGER,m_d TEXT,t1 TEXT,t2 TEXT,i_u TEXT,b TEXT,a TEXT,f INTEGER,ts INTEGER,n_i_u TEXT,n_t1 TEXT,n_t2 TEXT,a_l TEXT,a_i TEXT,s INTEGER);";
    }
}
