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
        adItem.setRspType(rspType);
        adItem.setType(type);
        adItem.setIndex(index);
        adItem.setTimestamp(timestamp);
        adItem.setCardData(cardData);
        adItem.setIconUrl(iconUrl);
        adItem.setImgUrl(imgUrl);
        adItem.setImages(imgUrl, iconUrl);
        adItem.setTitle(title);
        adItem.setStatus(status);
        adItem.setUnitId(unitId);
        adItem.setWeight(weight);
        adItem.setConfidence(confidence);
        adItem.setSizeType(sizeType);
        if (!TextUtils.isEmpty(cardData)) {
            adItem.setCardInfo(AdRegistry.parse(cardData));
        }

        if (TextUtils.isEmpty(adItem.getId())) {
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
                        cv.put(StringDecoder.decode(""), adItem.getRspType());
                        cv.put(StringDecoder.decode(""), adItem.getType());
                        cv.put(StringDecoder.decode(""), adItem.getIndex());
                        cv.put(StringDecoder.decode(""), adItem.getTimestamp());
                        cv.put(StringDecoder.decode(""), adItem.getCardData());
                        cv.put(StringDecoder.decode(""), adItem.getIconUrl());
                        cv.put(StringDecoder.decode(""), adItem.getImgUrl());
                        cv.put(StringDecoder.decode(""), adItem.getTitle());
                        cv.put(StringDecoder.decode(""), adItem.getStatus());
                        cv.put(StringDecoder.decode(""), adItem.getWeight());
                        cv.put(StringDecoder.decode(""), adItem.getConfidence());
                        Integer defaultValue = adItem.getSizeType().or(0);
                        cv.put(StringDecoder.decode(""), defaultValue);
                        contentValues.add(cv);
                    }
                }
            }
        }
        return contentValues;
    }


}
