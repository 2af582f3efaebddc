/*
 * Static facade over one SQLite database: each method asks the shared dbHelper for a readable or
 * writable database, wraps it in a short-lived DAO object (KeyValueStore, FileDao, ExperimentDao,
 * Base64Encoder, UpdateRecordDao) and either delegates to it or runs a direct update or delete on
 * that DAO's db field. init must be called first. Until it assigns dbHelper, every method does
 * nothing and returns its fallback (null, 0, false or an empty collection). Some direct writes
 * lock on a DAO's class object, so they serialize against any other code synchronized on that same
 * class.
 */
package app.cache6;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state and methods are static; INSTANCE holds no state of its own and exists only as a
 * singleton reference.
 */
public final class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();
    /**
     * Filled only by init and handed to DbHelper. Calling init a second time appends five more
     * entries to this same list and replaces dbHelper.
     */
    public static final ArrayList<Migration> migrations = new ArrayList<>();
    /**
     * Stays null until init runs. Every method checks it before touching the database.
     */
    public static DbHelper dbHelper;

    /**
     * Returns null both when the database is unavailable and when KeyValueStore has no value, so
     * callers cannot tell the two cases apart.
     */
    public static final String getValue(String key) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new KeyValueStore(db).getValue(key);
            }
        }
        return null;
    }


    /**
     * Without a database this returns a new, empty, mutable HashMap rather than null.
     */
    public static final Map<String, String> getValues(String key, long keyBase) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new KeyValueStore(db).getValues(key, keyBase);
            }
        }

        return new HashMap<String, String>();
    }

    /**
     * Silently does nothing when there is no database, so the counts are dropped rather than
     * queued.
     */
    public static final void updateCounts(Map<String, Integer> counts) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new FileDao(db).updateCounts(counts);
            }
        }
    }

    /**
     * Falls back to the shared empty set from SetsKt when the database is unavailable.
     */
    public static final Set<UpdateRecord> getUpdateRecords() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new ExperimentDao(db).loadRecords();
            }
        }
        return SetsKt.emptySet();
    }

    /**
     * A result of 0 may mean an empty store or that init has not run yet.
     */
    public static final int getCount() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                return new KeyValueStore(db).count();
            }
        }
        return 0;
    }

    public static final void saveCacheEntries(List<CacheEntry2> entries) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new KeyValueStore(db).saveEntries(entries);
            }
        }
    }


    public static final void saveEntry(CacheEntry entry) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new FileDao(db).insertFile(entry);
            }
        }
    }

    /**
     * Deletes the rows of table "a" whose m_n matches ModuleRecord.currentName(). Any exception
     * from the delete is swallowed, so the caller gets no sign of whether rows were removed.
     */
    public static final void clearModule() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                KeyValueStore keyValueStore = new KeyValueStore(db);
                synchronized (KeyValueStore.class) {
                    try {
                        keyValueStore.db.delete("a", "m_n=?", new String[]{ModuleRecord.currentName()});
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
    }

    /**
     * An empty list returns false before any database is opened. false is also returned when the
     * database is unavailable.
     */
    public static final boolean updateRecords(List<UpdateRecord> list) {
        if (list.isEmpty()) {
            return false;
        }

        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                return new ExperimentDao(db).updateList(list);
            }
        }
        return false;
    }

    public static final void saveModules(List<ModuleRecord> modules) {

        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new Base64Encoder(db).insertModules(modules);
            }
        }
    }

    /**
     * Sets v_c to 0 on every row (null where clause) of table "f" and then of table "a". Each
     * update has its own try, so a failure in the first still lets the second run.
     */
    public static final void resetVersions() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                FileDao fileDao = new FileDao(db);
                try {
                    synchronized (FileDao.class) {
                        ContentValues values = new ContentValues();
                        values.put("v_c", 0);
                        fileDao.db.update("f", values, null, null);
                    }
                } catch (Exception e) {
                    // ignored
                }
                KeyValueStore keyValueStore = new KeyValueStore(db);
                try {
                    synchronized (KeyValueStore.class) {
                        ContentValues values = new ContentValues();
                        values.put("v_c", 0);
                        keyValueStore.db.update("a", values, null, null);
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }


    /**
     * Delegates to KeyValueStore.updateEntries; saveCacheEntries is the matching insert path.
     */
    public static final void updateCacheEntries(List<CacheEntry2> entries) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new KeyValueStore(db).updateEntries(entries);
            }
        }
    }

    /**
     * Falls back to an empty list, unlike loadFiles, loadRsFiles, loadPending and loadModule,
     * which return null without a database.
     */
    public static final List<ModuleRecord> loadModules() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new Base64Encoder(db).loadModules();
            }
        }
        return new ArrayList<>();
    }

    public static final List<AppRecord> loadAppRecords() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new UpdateRecordDao(db).loadAppRecords();
            }
        }
        return new ArrayList<>();
    }

    public static final void addCounts(Map<String, Integer> map1) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new KeyValueStore(db).addCounts(map1);
            }
        }
    }

    /**
     * Shares the Base64Encoder path with saveModules but calls its saveModules method instead of
     * insertModules.
     */
    public static final void saveModuleList(List<ModuleRecord> list) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new Base64Encoder(db).saveModules(list);
            }
        }
    }

    /**
     * Callers must null-check the result, because null is returned when the database is
     * unavailable.
     */
    public static final List<CacheEntry> loadFiles(){
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new FileDao(db).loadFiles();
            }
        }
        return null;
    }

    public static final ModuleRecord loadModule() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new Base64Encoder(db).loadModule();
            }
        }
        return null;
    }

    /**
     * findMissingKeys runs before removeKeys, so its result reflects the rows as they stood before
     * this deletion. That set is then passed to Base64Encoder.deleteSet, and reordering these
     * calls would change what deleteSet receives.
     */
    public static final void removeKeys(Set<String> expSet) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                KeyValueStore keyValueStore = new KeyValueStore(db);
                Set<String> stringSet = keyValueStore.findMissingKeys(expSet);
                keyValueStore.removeKeys(expSet);
                Base64Encoder base64Encoder = new Base64Encoder(db);
                base64Encoder.deleteSet(stringSet);
            }
        }
    }

    /**
     * Sets l_s_t to 0 on all rows of m_t. Unlike the other direct writes, this one takes no class
     * lock.
     */
    public static final void resetStatus() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                Base64Encoder base64Encoder = new Base64Encoder(db);
                try {
                    ContentValues values = new ContentValues();
                    values.put("l_s_t", 0);
                    base64Encoder.db.update("m_t", values, null, null);
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * The name comes from Base64Encoder.getCurrentName(). When it is null, nothing is deleted.
     */
    public static final void deleteCurrentModule() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                Base64Encoder base64Encoder = new Base64Encoder(db);
                String name = base64Encoder.getCurrentName();
                if (name != null) {
                    // The rows in "a" are removed before the rows in "m_t". Neither delete is
                    // inside a try, so an exception propagates to the caller.
                    new KeyValueStore(db).db.delete("a", "m_n=?", new String[]{name});
                    base64Encoder.db.delete("m_t", "m_n=?", new String[]{name});
                }
            }
        }
    }

    /**
     * Removes the rows of table "aa" whose p equals path, under the UpdateRecordDao class lock.
     * Exceptions are not caught here.
     */
    public static final void deleteByPath(String path) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                UpdateRecordDao updateRecordDao = new UpdateRecordDao(db);
                synchronized (UpdateRecordDao.class) {
                    updateRecordDao.db.delete("aa", "p=?", new String[]{path});
                }
            }
        }
    }

    /**
     * Returns null without a database; otherwise it returns FileDao's result as is.
     */
    public static final List<CacheEntry> loadRsFiles() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new FileDao(db).loadRsFiles();
            }
        }
        return null;
    }

    public static final List<CacheEntry> loadPending() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new FileDao(db).loadPending();
            }
        }
        return null;
    }

    /**
     * Takes a List despite the parameter name map and delegates to UpdateRecordDao.saveAppRecords.
     */
    public static final void saveAppRecords(List<AppRecord> map) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new UpdateRecordDao(db).saveAppRecords(map);
            }
        }

    }

    public static final void saveFilesList(List<CacheEntry> entries) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                new FileDao(db).saveFiles(entries);
            }
        }
    }

    /**
     * Sets st to 64 on each row of table "f" whose f_n equals one of the given file names, in a
     * single update statement.
     */
    public static final void setStatusFor(ArrayList<CacheEntry> files) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                FileDao fileDao = new FileDao(db);
                try {
                    synchronized (FileDao.class) {
                        ContentValues values = new ContentValues();
                        values.put("st", 64);
                        // one "?" placeholder per file name
                        StringBuilder selection = new StringBuilder("f_n in (");
                        // One placeholder per file. For example, three files build "f_n in
                        // (?,?,?)". An empty list builds "f_n in ()" with no arguments, and any
                        // SQL error from that is swallowed by the catch below.
                        int size = files.size();
                        for (int i = 0; i < size; i++) {
                            if (i > 0) {
                                selection.append(",");
                            }
                            selection.append("?");
                        }
                        selection.append(")");
                        ArrayList<String> names = new ArrayList<>();
                        for (CacheEntry file : files) {
                            names.add(file.fileName);
                        }
                        // The names keep the list's order and count, so the i-th "?" binds to the
                        // i-th file's name.
                        String[] args = new String[names.size()];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = names.get(i);
                        }
                        fileDao.db.update("f", values, selection.toString(), args);
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Same guard as updateRecords: an empty list or a missing database returns false without
     * writing.
     */
    public static final boolean updateWoFlags(List<UpdateRecord> list, boolean flag) {
        if (list.isEmpty()) {
            return false;
        }

        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                return new ExperimentDao(db).updateWoFlag(list, flag);
            }
        }
        return false;
    }

    /**
     * The five migrations are added in this fixed order, and that list order is what DbHelper
     * receives along with the database name "cdb".
     */
    public static final void init() {
        migrations.add(new AlbumBucketAdapter());
        migrations.add(new TableCreator());
        migrations.add(new CacheTableSchema());
        migrations.add(new FileDbMigration());
        migrations.add(new ExpDbMigration());

        dbHelper = new DbHelper(migrations, "cdb");
    }

    /**
     * All deletes run in one transaction under the FileDao class lock. setTransactionSuccessful is
     * reached only if every delete succeeds, so an exception on any entry leaves the transaction
     * unmarked and none of the batch's deletes are committed. The exception itself is swallowed.
     */
    public static final void deleteFiles(Collection<CacheEntry> values) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                FileDao fileDao = new FileDao(db);
                synchronized (FileDao.class) {
                    try {
                        fileDao.db.beginTransaction();
                        for (CacheEntry entry : values) {
                            fileDao.db.delete("f", "f_n=?", new String[]{entry.fileName});
                        }
                        fileDao.db.setTransactionSuccessful();
                    } catch (Exception e) {
                        // ignored
                    } finally {
                        // The transaction is ended in finally on every path, and this goes through
                        // FileDao rather than the raw database.
                        fileDao.endTransaction();
                    }
                }
            }
        }
    }

    /**
     * Falls back to an empty list rather than null when the database is unavailable.
     */
    public static final List<String> getKeys() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                return new FileDao(db).loadKeys();
            }
        }
        return new ArrayList<>();
    }


}
