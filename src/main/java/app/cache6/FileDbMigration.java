/*
 * Provides the SQL that creates table f, and on an upgrade from below 2 to exactly 2 deletes every
 * row of f while keeping the table itself.
 */
package app.cache6;

import android.database.sqlite.SQLiteDatabase;

public final class FileDbMigration implements Migration {
    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // An upgrade that jumps past 2, for example from 1 to 3, leaves the rows in place.
        if (i < 2 && i2 == 2) {
            sQLiteDatabase.delete("f", null, null);
        }
    }

    @Override
    public final String createSql() {
        return "CREATE TABLE IF NOT EXISTS f (_id INTEGER PRIMARY KEY,f_n TEXT,f_f_n TEXT,fs INTEGER,st INTEGER,d_u TEXT,d_m TEXT,d_s INTEGER,v_c INTEGER,m_d TEXT,a TEXT);";
    }
}
