/*
 * Provides the SQL that creates the exp table, and creates that table during upgrades from any
 * schema version below 3.
 */
package app.cache6;

import android.database.sqlite.SQLiteDatabase;

public final class ExpDbMigration implements Migration {
    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // IF NOT EXISTS lets this run without error on a database that already has the table.
        if (i < 3) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);");
        }
    }

    @Override
    public final String createSql() {
        return "CREATE TABLE IF NOT EXISTS exp (fid TEXT, lid TEXT, vid TEXT, et INTEGER, cfg TEXT, wo INTEGER);";
    }
}
