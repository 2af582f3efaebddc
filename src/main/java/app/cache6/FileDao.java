/*
 * Keeps CacheEntry rows in table f, one per file name in column f_n, along with a status column st
 * and a view count v_c. Readers select rows by name pattern, by status or by view count. Each
 * reader catches and drops exceptions, so it returns whatever it collected. Writers look a name up
 * with exists and then update or insert. All of this runs inside a transaction taken under the
 * FileDao class lock, so concurrent writers through this class run one at a time.
 */
package app.cache6;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FileDao extends DatabaseHelper {
    public FileDao(SQLiteDatabase db) {
        super(db);
    }

    public final List<CacheEntry> loadRsFiles() {
        List<CacheEntry> list = new ArrayList();
        Cursor cursor = null;
        try {
            // Selects names matching the LIKE pattern rs_d_%. loadNonRsFiles uses the opposite
            // test, so together they cover every row whose name is not null.
            cursor = db.query("f", null, "f_n LIKE ?", new String[]{"rs_d_%"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(new CacheEntry(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }
        return list;
    }

    public final List<CacheEntry> loadNonRsFiles() {
        List<CacheEntry> list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = db.query("f", null, "f_n NOT LIKE ?", new String[]{"rs_d_%"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(new CacheEntry(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }
        return list;
    }

    public final List<CacheEntry> loadNonFinished() {
        List<CacheEntry> list = new ArrayList();
        Cursor cursor = null;
        try {
            // Matches rows whose st is not 64, compared against the bound string. Rows with a null
            // st are left out because the comparison yields null.
            cursor = db.query("f", null, "st!=?", new String[]{"64"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(new CacheEntry(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }
        return list;
    }

    public final boolean exists(CacheEntry file) {
        boolean ok = false;
        Cursor cursor = null;
        try {
            cursor = db.query("f", new String[]{"_id"}, "f_n=?", new String[]{file.name}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ok = true;
            }
        } catch (Exception e) {
            // A failed query counts as not found, so upsert and saveFiles then insert.
            return false;
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }
        return ok;
    }

    public final void upsert(CacheEntry file) {
        if (file == null) {
            return;
        }

        synchronized (FileDao.class) {
            try {
                db.beginTransaction();

                // The check and the write run under the class lock and in one transaction, so no
                // other writer in this class can add the same name between them.
                if (exists(file)) {
                    update(file);
                } else {
                    db.insert("f", null, file.toValues());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                super.finishTransaction();
            }
        }
    }

    /**
     * Opens no transaction of its own. Called from upsert or saveFiles it joins theirs; called
     * alone it is a single statement that overwrites every column toValues supplies.
     */
    public final void update(CacheEntry file) {
        ContentValues values = file.toValues();
        db.update("f", values, "f_n=?", new String[]{file.name});
    }

    public final void saveFiles(List<CacheEntry> files) {
        if (files == null || files.isEmpty()) {
            return;
        }

        synchronized (FileDao.class) {
            try {
                db.beginTransaction();

                // A failure on any file skips setTransactionSuccessful, so the batch is not marked
                // successful.
                for (CacheEntry file : files) {
                    if (exists(file)) {
                        update(file);
                    } else {
                        db.insert("f", null, file.toValues());
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                super.finishTransaction();
            }
        }
    }

    public final void addViewCounts(Map<String, Integer> counts) {
        if (counts == null || counts.isEmpty()) {
            return;
        }

        synchronized (FileDao.class) {
            try {
                db.beginTransaction();

                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    String name = entry.getKey();
                    // A null count throws here, outside the inner try, and the outer catch stops
                    // the whole loop before the transaction is marked successful.
                    int delta = entry.getValue();
                    Cursor cursor = null;
                    try {
                        cursor = db.query("f", new String[]{"v_c"}, "f_n=?", new String[]{name}, null, null, null);

                        // Names with no row are skipped, so counts are never created for unknown
                        // files.
                        if (cursor != null && cursor.moveToFirst()) {
                            int current = cursor.getInt(0);
                            // Adds the delta to the stored count: 3 views plus a delta of 2 stores
                            // 5, and a negative delta lowers it.
                            int newCount = current + delta;

                            ContentValues values = new ContentValues();
                            values.put("v_c", newCount);
                            db.update("f", values, "f_n=?", new String[]{name});
                        }
                    } catch (Exception e) {
                    } finally {
                        DatabaseHelper.closeQuietly(cursor);
                    }
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                super.finishTransaction();
            }
        }
    }

    public final List<String> topNames() {
        List<String> list = new ArrayList();
        Cursor cursor = null;
        try {
            // Returns at most 10 names with a positive v_c, highest count first.
            cursor = db.query("f", new String[]{"f_n"}, "v_c>0", null, null, null, "v_c DESC", "10");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            DatabaseHelper.closeQuietly(cursor);
        }

        return list;
    }
}
