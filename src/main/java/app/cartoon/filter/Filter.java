/*
 * Holds one filter's metadata, filled in one of three ways: from a JSON index entry, rebuilt from
 * a Parcel, or given its type and strength by loadFromFile from a JSON file. Equality looks only
 * at id and name. writeToParcel and CREATOR must keep one field order, and only some fields cross
 * a Parcel.
 */
package app.cartoon.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.nio.charset.Charset;

import org.json.JSONObject;

import kotlin.io.FilesKt;

public class Filter implements Parcelable {
    public int id;
    public int localDrawableId;
    public String name;
    public String group;
    public String shortcut;
    public int fromSource;
    public int position;
    public boolean isPayed;
    public int price;
    public int iconStatus;
    public String onLineFilterPath;
    public String onLinePreviewPath;
    public String previewUrl;
    public String zipUrl;
    public int collectStatus;
    public boolean enabled;
    public int weight;
    /**
     * Defaults to 1, but the JSON constructor overwrites it with optInt, which gives 0 when the
     * key is absent.
     */
    public int resourceType = 1;
    public String coverUrl;

    public int type = 0;
    public byte[] cachedBytes;
    public String shaderCode;
    /**
     * A strength as a fraction from 0 to 1; loadFromFile turns a 0..100 value from the file into
     * this form.
     */
    public float percent = 0.75f;

    public int sortIndex = -1;

    public Filter() {
    }

    /**
     * A null entry returns at once, so every field keeps its default. Otherwise missing keys give
     * 0 from optInt and an empty string from optString, not null; fromSource is always set to 1
     * here.
     */
    public Filter(JSONObject fileIndex, int position, String group) {
        if (fileIndex == null) {
            return;
        }
        this.position = position;
        this.group = group;

        id = fileIndex.optInt("id");
        name = fileIndex.optString("name");
        previewUrl = fileIndex.optString("previewUrl");
        zipUrl = fileIndex.optString("zipUrl");
        String zipFileMd5 = fileIndex.optString("fileMd5");
        // Only the exact value 1 counts as paid; 0, 2 or a missing key all give false.
        isPayed = fileIndex.optInt("isPayed") == 1;
        price = fileIndex.optInt("price");
        iconStatus = fileIndex.optInt("iconStatus");
        fromSource = 1;
        resourceType = fileIndex.optInt("resourceType");
        coverUrl = fileIndex.optString("coverUrl");
        collectStatus = fileIndex.optInt("collectStatus");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Filter) {
            Filter filter = (Filter) obj;

            // Two filters match when their ids are equal and their names are equal, with two null
            // names counting as equal; every other field is ignored.
            return filter.id == id && (filter.name == null ? name == null : filter.name.equals(name));
        }

        return false;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", shortcut='" + shortcut + '\'' +
                ", group='" + group + '\'' +
                ", localDrawableId=" + localDrawableId +
                ", onLineFilterPath='" + onLineFilterPath + '\'' +
                ", onLinePreviewPath='" + onLinePreviewPath + '\'' +
                ", shaderCode='" + shaderCode + '\'' +
                ", fromSource=" + fromSource +
                ", percent=" + percent +
                '}';
    }

    /**
     * The order of writes here must match the order of reads in createFromParcel. type,
     * cachedBytes, shaderCode, percent, progress and categoryId are not written, so after a round
     * trip they hold their default values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.localDrawableId);
        dest.writeString(this.name);
        dest.writeString(this.group);
        dest.writeString(this.shortcut);
        dest.writeInt(this.fromSource);
        dest.writeString(this.onLineFilterPath);
        dest.writeString(this.onLinePreviewPath);
        dest.writeString(this.previewUrl);
        dest.writeString(this.zipUrl);
        // Booleans travel as 1 or 0 and are read back by comparing with 1.
        dest.writeInt(this.isPayed ? 1 : 0);
        dest.writeInt(this.price);
        dest.writeInt(this.iconStatus);
        dest.writeInt(this.position);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeInt(this.weight);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.resourceType);
        dest.writeInt(this.downloadState);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.collectStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {

        public Filter[] newArray(int size) {
            return new Filter[size];
        }

        /*
         * 必须写
         * 读取
         */
        public Filter createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so fields that are not read keep defaults such
            // as percent 0.75 and type 0.
            Filter mData = new Filter();
            mData.id = source.readInt();
            mData.localDrawableId = source.readInt();
            mData.name = source.readString();
            mData.group = source.readString();
            mData.shortcut = source.readString();
            mData.fromSource = source.readInt();
            mData.onLineFilterPath = source.readString();
            mData.onLinePreviewPath = source.readString();
            mData.previewUrl = source.readString();
            mData.zipUrl = source.readString();
            mData.isPayed = source.readInt() == 1;
            mData.price = source.readInt();
            mData.iconStatus = source.readInt();
            mData.position = source.readInt();
            mData.enabled = source.readInt() == 1;
            mData.weight = source.readInt();
            mData.sortIndex = source.readInt();
            mData.resourceType = source.readInt();
            mData.downloadState = source.readInt();
            mData.coverUrl = source.readString();
            mData.collectStatus = source.readInt();
            return mData;
        }
    };
    /**
     * Sent through the Parcel between resourceType and coverUrl.
     */
    public int downloadState;
    /** Download progress of the filter's file, 0..100. */
    public int progress;
    /** The id of the filter's category in the camera's filter list. */
    public int categoryId;
    /**
     * Reads the file as UTF-8 JSON and sets only type and percent. A null file, an unreadable file
     * or bad JSON returns early and leaves both fields as they were.
     */
    public void loadFromFile(File file) {
        if (file == null) {
            return;
        }
        try {
            String content = FilesKt.readText(file, Charset.forName("utf8"));
            JSONObject object = new JSONObject(content);
            type = object.optInt("type");
            percent = 0.75f;
            try {
                // A missing or non-integer "percent" makes getInt throw; the inner catch then
                // leaves percent at 0.75, so type is still kept.
                percent = object.getInt("percent");
                // An integer outside 0..100 falls back to 75. For example, 40 becomes 0.4, while
                // 150 becomes 75 and then 0.75.
                if (percent < 0 || percent > 100) {
                    percent = 75;
                }
                percent = percent / 100.0f;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
