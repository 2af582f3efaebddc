package app.ad.db.spec;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.am.db.DBLogRecord;
import org.lorvaria.mediation.am.db.Repository;
import org.lorvaria.mediation.am.db.Specification;

import app.camera.core.StringDecoder;
import app.cache.model.AdItem;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;
import app.common.util.AppInfoFacade;

/**
 * 本地广告仓库
 */
@SuppressLint("LongLogTag")
public class DbAdRepository implements Repository<ResponseCache, List<String>> {

    static {
        StringDecoder.decode("");
    }

    public static volatile DbAdRepository instance;
    public final SQLiteDatabase db;
    public List<List<ItemGroup>> groups;

    public DbAdRepository() {
        db = DatabaseHelper.getInstance(AppInfoFacade.getContext()).getWritableDatabase();
        new DBLogRecord();
    }

    public static DbAdRepository getInstance() {
        if (instance == null) {
            synchronized (DbAdRepository.class) {
                if (instance == null) {
                    instance = new DbAdRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public long add(ResponseCache adResponses) {
        if (adResponses == null || adResponses.getGroups() == null || adResponses.getGroups().isEmpty()) {
            return -1;
        }
        long affected = 0;
        try {
            db.beginTransaction();
            String adtype = adResponses.getKey();
            db.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), new String[]{adtype});
            List<ContentValues> contentValuesList = RecordMapper.toContentValues(adResponses);
            if (contentValuesList == null || contentValuesList.size() == 0) {
                db.endTransaction();
                return -1;
            }
            for (ContentValues contentValues : contentValuesList) {
                try {
                    affected += db.insertOrThrow(StringDecoder.decode(""), null, contentValues);
                } catch (Exception e) {
                    db.endTransaction();
                    return -1;
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return affected;
        } catch (Exception e) {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            return affected;
        }
    }

    @Override
    @NonNull
    public ResponseCache query(Specification specification) {
        ResponseCache adResponses = new ResponseCache(specification.getAdStrategyEvent().getKeys().get(0));
        Cursor cursor = null;
        try {
            cursor = db.query(specification.getTableName(), null, specification.whereClause(),
                    specification.whereArgs(), null, null, null);
            groups = null;
            AdItem adItem;
            while (cursor.moveToNext()) {
                adItem = RecordMapper.fromCursor(cursor);
                if (adItem != null) {
                    addToGroups(adItem);
                }
            }
            if (groups != null && !groups.isEmpty()) {
                adResponses.addGroups(groups);
            }
        } catch (Exception e) {
            e.printStackTrace();
            specification.getAdStrategyEvent();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return adResponses;
    }

    @Override
    public long remove(Specification specification) {
        return 0;
    }

    @Override
    public long update(Specification specification) {
        return 0;
    }

    @Override
    public long remove(List<String> ids) {
        try {
            return db.delete(StringDecoder.decode(""),
                    StringDecoder.decode(""), ids.toArray(new String[0]));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 添加到对应的组中
     *
     * @param adItem 广告
     */
    public void addToGroups(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        int type = adItem.getSourceType();
        int size = adItem.getMode();
        if (groups == null) {
            groups = new ArrayList<>();
        }
        // 需要扩容
        if (groups.size() < type) {
            List<ItemGroup> gp = new ArrayList<>();
            ItemGroup itemGroup = new ItemGroup(type, size);
            List<AdItem> items = new ArrayList<>();
            items.add(adItem);
            itemGroup.setItems(items);
            gp.add(itemGroup);
            groups.add(gp);
            return;
        }
        List<ItemGroup> itemGroups = groups.get(type - 1);
        if (itemGroups.size() < size) {
            ItemGroup itemGroup = new ItemGroup(type, size);
            List<AdItem> items = new ArrayList<>();
            items.add(adItem);
            itemGroup.setItems(items);
            itemGroups.add(itemGroup);
            return;
        }
        groups.get(type - 1).get(size - 1).getItems().add(adItem);
    }


}
