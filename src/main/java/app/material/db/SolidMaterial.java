package app.material.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "solid_material", indices = {@Index(value = {"_resId"}, unique = true)})
public final class SolidMaterial {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "_resId")
    public String resId;
    public String name;
    public long type;
    public String url;
    public String path;
    @ColumnInfo(name = "preview")
    public String preview;
    @ColumnInfo(name = "banner")
    public String banner;
    @ColumnInfo(name = "origin")
    public String origin;
    @ColumnInfo(name = "sticker_type")
    public int stickerType;
    @ColumnInfo(name = "local")
    public String local;
    @ColumnInfo(name = "topic_id")
    public long topicId;
    @ColumnInfo(name = "topic_name")
    public String topicName;
    @ColumnInfo(name = "time")
    public long time;
    public boolean favorite;

    public SolidMaterial(long id2, String resId2, String name2, long type2, String url2, String path2, String preview2, String banner2, String origin2, int stickerType2, String local2, long topicId2, String topicName2, long time2, boolean favorite2) {
        id = id2;
        resId = resId2;
        name = name2;
        type = type2;
        url = url2;
        path = path2;
        preview = preview2;
        banner = banner2;
        origin = origin2;
        stickerType = stickerType2;
        local = local2;
        topicId = topicId2;
        topicName = topicName2;
        time = time2;
        favorite = favorite2;
    }

    public final long getType() {
        return type;
    }

    public final String getBanner() {
        return banner;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setBanner(String value) {
        banner = value;
    }

    public final long getId() {
        return id;
    }

    public final void setTopicName(String value) {
        topicName = value;
    }

    public final void setTopicId(long value) {
        topicId = value;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setType(long value) {
        type = value;
    }

    public final void setLocal(String value) {
        local = value;
    }

    public final long getTopicId() {
        return topicId;
    }

    public final void setPath(String value) {
        path = value;
    }

    public final String getPreview() {
        return preview;
    }

    public final long getTime() {
        return time;
    }

    public final void setUrl(String value) {
        url = value;
    }

    public final String getPath() {
        return path;
    }

    public final String getResId() {
        return resId;
    }

    public final void setTime(long value) {
        time = value;
    }

    public final String getTopicName() {
        return topicName;
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setPreview(String value) {
        preview = value;
    }

    public final void setOrigin(String value) {
        origin = value;
    }

    public final void setResId(String value) {
        resId = value;
    }

    public final String getLocal() {
        return local;
    }

    public final int getStickerType() {
        return stickerType;
    }

    public final void setStickerType(int value) {
        stickerType = value;
    }

    public final String getName() {
        return name;
    }

    public final void setFavorite(boolean value) {
        favorite = value;
    }

    // Uses the default value for every argument whose bit is set in mask.
    public SolidMaterial(long id2, String resId2, String name2, long type2, String url2, String path2, String preview2, String banner2, String origin2, int stickerType2, String local2, long topicId2, String topicName2, long time2, boolean favorite2, int mask, DefaultConstructorMarker marker) {
        this(id2, (mask & 2) != 0 ? null : resId2, (mask & 4) != 0 ? null : name2, (mask & 8) != 0 ? 0 : type2, (mask & 16) != 0 ? null : url2, (mask & 32) != 0 ? null : path2, (mask & 64) != 0 ? null : preview2, (mask & 128) != 0 ? null : banner2, (mask & 256) != 0 ? null : origin2, (mask & 512) != 0 ? 0 : stickerType2, (mask & 1024) == 0 ? local2 : null, (mask & 2048) != 0 ? 0 : topicId2, (mask & 4096) != 0 ? null : topicName2, (mask & 8192) != 0 ? 0 : time2, (mask & 16384) != 0 ? false : favorite2);
    }

    public SolidMaterial() {
        this(0, null, null, 0, null, null, null, null, null, 0, null, 0, null, 0, false, 32766, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(id);
        sb.append(StringDecoder.decode(""));
        sb.append(resId);
        sb.append(StringDecoder.decode(""));
        sb.append(name);
        sb.append(StringDecoder.decode(""));
        sb.append(type);
        sb.append(StringDecoder.decode(""));
        sb.append(url);
        sb.append(StringDecoder.decode(""));
        sb.append(path);
        sb.append(StringDecoder.decode(""));
        sb.append(preview);
        sb.append(StringDecoder.decode(""));
        sb.append(banner);
        sb.append(StringDecoder.decode(""));
        sb.append(origin);
        sb.append(StringDecoder.decode(""));
        sb.append(stickerType);
        sb.append(StringDecoder.decode(""));
        sb.append(local);
        sb.append(StringDecoder.decode(""));
        sb.append(topicId);
        sb.append(StringDecoder.decode(""));
        sb.append(topicName);
        sb.append(StringDecoder.decode(""));
        sb.append(time);
        sb.append(StringDecoder.decode(""));
        sb.append(favorite);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(id).hashCode();
        String resIdValue = resId;
        int topicNameHash = 0;
        int resIdHash = resIdValue == null ? 0 : resIdValue.hashCode();
        String nameValue = name;
        int nameHash = nameValue == null ? 0 : nameValue.hashCode();
        int typeHash = Long.valueOf(type).hashCode();
        String urlValue = url;
        int urlHash = urlValue == null ? 0 : urlValue.hashCode();
        String pathValue = path;
        int pathHash = pathValue == null ? 0 : pathValue.hashCode();
        String previewValue = preview;
        int previewHash = previewValue == null ? 0 : previewValue.hashCode();
        String bannerValue = banner;
        int bannerHash = bannerValue == null ? 0 : bannerValue.hashCode();
        String originValue = origin;
        int originHash = originValue == null ? 0 : originValue.hashCode();
        int stickerTypeValue = stickerType;
        String localValue = local;
        int localHash = localValue == null ? 0 : localValue.hashCode();
        int topicIdHash = Long.valueOf(topicId).hashCode();
        String topicNameValue = topicName;
        if (topicNameValue != null) {
            topicNameHash = topicNameValue.hashCode();
        }
        int timeHash = Long.valueOf(time).hashCode();
        boolean favoriteValue = favorite;
        return (((((((((((((((((((((((((((result * 31) + resIdHash) * 31) + nameHash) * 31) + typeHash) * 31) + urlHash) * 31) + pathHash) * 31) + previewHash) * 31) + bannerHash) * 31) + originHash) * 31) + stickerTypeValue) * 31) + localHash) * 31) + topicIdHash) * 31) + topicNameHash) * 31) + timeHash) * 31) + (favoriteValue ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidMaterial)) {
            return false;
        }
        SolidMaterial solidMaterial = (SolidMaterial) obj;
        return id == solidMaterial.id && Intrinsics.areEqual(resId, solidMaterial.resId) && Intrinsics.areEqual(name, solidMaterial.name) && type == solidMaterial.type && Intrinsics.areEqual(url, solidMaterial.url) && Intrinsics.areEqual(path, solidMaterial.path) && Intrinsics.areEqual(preview, solidMaterial.preview) && Intrinsics.areEqual(banner, solidMaterial.banner) && Intrinsics.areEqual(origin, solidMaterial.origin) && stickerType == solidMaterial.stickerType && Intrinsics.areEqual(local, solidMaterial.local) && topicId == solidMaterial.topicId && Intrinsics.areEqual(topicName, solidMaterial.topicName) && time == solidMaterial.time && favorite == solidMaterial.favorite;
    }
}
