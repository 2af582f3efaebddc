/*
 * Stores experiment records in table exp, matched by the fid, lid and vid columns, with an expiry,
 * a wo flag and a comma-joined config list. replaceAll writes the whole set in one transaction.
 * getAll reads it back into UpdateRecord objects, and updateWoFlag changes only the flag on
 * matching rows.
 */
package app.cache6;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import base.collections.CollectionUtils;
import base.text.StringSplitter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ExperimentDao extends DatabaseHelper {
    public ExperimentDao(SQLiteDatabase db) {
        super(db);
    }

    public final Set<UpdateRecord> getAll() {
        // This is a HashSet, so rows that UpdateRecord's equals treats as the same collapse into
        // one entry.
        Set<UpdateRecord> set = new HashSet();
        Cursor cursor = null;
        try {
            cursor = db.query("exp", null, null, null, null, null, null);
            if (cursor == null) {
                return set;
            }
            if (cursor.moveToFirst()) {
                int indexOf = cursor.getColumnIndex("fid");
                int indexOf2 = cursor.getColumnIndex("lid");
                int indexOf3 = cursor.getColumnIndex("vid");
                int indexOf4 = cursor.getColumnIndex("et");
                int indexOf5 = cursor.getColumnIndex("cfg");
                int indexOf6 = cursor.getColumnIndex("wo");
                do {
                    // cfg holds the configs joined with commas by replaceAll, so splitting on
                    // commas restores the list.
                    String cfgRaw = cursor.getString(indexOf5);
                    // wo is stored as 1 or 0, and only 1 maps to true.
                    set.add(new UpdateRecord(cursor.getString(indexOf), cursor.getString(indexOf2), cursor.getString(indexOf3), CollectionUtils.toList(StringSplitter.split(cfgRaw, new String[]{","}, false, 0, 6, null)), cursor.getLong(indexOf4), cursor.getInt(indexOf6) == 1));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through the read returns the records built so far rather than
            // throwing.
            if (cursor != null) {
                cursor.close();
            }
            return set;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return set;
    }

    public final boolean updateWoFlag(List<UpdateRecord> list, boolean woFlag) {
        ContentValues values = new ContentValues();
        values.put("wo", Integer.valueOf(woFlag ? 1 : 0));
        try {
            db.beginTransaction();
            for (UpdateRecord rec : list) {
                // Rows with no matching fid, lid and vid are simply left unchanged and do not make
                // the call fail.
                db.update("exp", values, "fid=? and lid=? and vid=?", new String[]{rec.fid, rec.lid, rec.vid});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Returning here skips setTransactionSuccessful, so the finally block ends the
            // transaction without committing any of the updates.
            return false;
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
        return true;
    }

    public final boolean replaceAll(List<UpdateRecord> list) {
        boolean succ = false;
        try {
            // The class lock keeps two replaceAll calls from interleaving their delete and
            // inserts.
            synchronized (ExperimentDao.class) {
                db.beginTransaction();
                // Every existing row is removed first, so an empty list leaves the table empty and
                // still returns true.
                db.delete("exp", null, null);
                for (UpdateRecord rec : list) {
                    SQLiteDatabase database = db;
                    ContentValues values = new ContentValues();
                    values.put("fid", rec.fid);
                    values.put("lid", rec.lid);
                    values.put("vid", rec.vid);
                    values.put("et", Long.valueOf(rec.expiry));
                    values.put("wo", Integer.valueOf(rec.woFlag ? 1 : 0));
                    values.put("cfg", CollectionUtils.join(rec.configs, ",", null, null, 0, null, null, 62, null));
                    database.insert("exp", null, values);
                }
                db.setTransactionSuccessful();

                succ = true;
            }
        } catch (Exception e) {
        } finally {
            super.finishTransaction();
        }

        return succ;
    }
}
