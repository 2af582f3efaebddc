package app.ad.db.spec;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ads.model.AdRegistry;
import app.camera.core.StringDecoder;
import app.cache.model.AdItem;
import app.cache.model.ItemGroup;
import app.cache.model.ResponseCache;

public class RecordMapper {

    public static AdItem fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String unitId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        String rspType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int index = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        long timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        String cardData = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String iconUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String imgUrl = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int weight = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int confidence = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int sizeType = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        AdItem adItem = new AdItem();
        adItem.setShadowBitmap(rspType);
        adItem.setSourceType(type);
        adItem.setMode(index);
        adItem.setTimestamp(timestamp);
        adItem.setOutputBitmap(cardData);
        adItem.setComboDataHolder(iconUrl);
        adItem.setAdType(imgUrl);
        adItem.parseConfig(imgUrl, iconUrl);
        adItem.setLabel(title);
        adItem.setRank(status);
        adItem.setAdUnitId(unitId);
        adItem.setPriority(weight);
        adItem.setCount(confidence);
        adItem.setFlag(sizeType);
        if (!TextUtils.isEmpty(cardData)) {
            adItem.setExtra(AdRegistry.getKeyForValue(AdRegistry.getValue(cardData)));
        }

        if (TextUtils.isEmpty(adItem.getCropSubMenu())) {
            return null;
        }
        return adItem;
    }

    public static List<ContentValues> toContentValues(ResponseCache adResponses) {
        if (adResponses == null) {
            return null;
        }
        List<ContentValues> contentValues = new ArrayList<>();
        List<List<ItemGroup>> groups = adResponses.getGroups();
        if (groups == null || groups.size() == 0) {
            return contentValues;
        }
        for (List<ItemGroup> group : groups) {
            if (group == null || group.size() == 0) {
                continue;
            }
            for (ItemGroup itemGroup : group) {
                if (itemGroup == null || itemGroup.getItems() == null || itemGroup.getItems().isEmpty()) {
                    continue;
                }
                for (AdItem adItem : itemGroup.getItems()) {
                    if (adItem != null) {
                        ContentValues cv = new ContentValues();
                        cv.put(StringDecoder.decode(""), adResponses.getKey());
                        cv.put(StringDecoder.decode(""), adItem.getShadowBitmap());
                        cv.put(StringDecoder.decode(""), adItem.getSourceType());
                        cv.put(StringDecoder.decode(""), adItem.getMode());
                        cv.put(StringDecoder.decode(""), adItem.getTimestamp());
                        cv.put(StringDecoder.decode(""), adItem.getOutputBitmap());
                        cv.put(StringDecoder.decode(""), adItem.getComboDataHolder());
                        cv.put(StringDecoder.decode(""), adItem.getAdType());
                        cv.put(StringDecoder.decode(""), adItem.getLabel());
                        cv.put(StringDecoder.decode(""), adItem.getRank());
                        cv.put(StringDecoder.decode(""), adItem.getPriority());
                        cv.put(StringDecoder.decode(""), adItem.getCount());
                        Integer defaultValue = adItem.getFlag().or(0);
                        cv.put(StringDecoder.decode(""), defaultValue);
                        contentValues.add(cv);
                    }
                }
            }
        }
        return contentValues;
    }


}
