/*
 * Holds one menu choice as an immutable value that Android components can pass to each other as a
 * Parcelable. Nesting is recursive: dataList holds more FunctionItems, which are written and read
 * through the same CREATOR, so a whole tree of choices travels in one parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, or every later field is read into the
 * wrong slot.
 */
package app.face.effect.config.preview.magic.function;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One choice of a face-effect menu: its id, the name and picture shown, the effect type it
 * stands for, the gender it applies to, an extra id, the sub-choices it opens and the picture of
 * the original look.
 */
public final class FunctionItem implements Parcelable {
    private final String id;
    private final String name;
    private final String imageUrl;
    private final String type;
    private final String gender;
    private final String extId;
    private final List<FunctionItem> dataList;
    private final String originUrl;

    public FunctionItem(String id, String name, String imageUrl, String type, String gender, String extId,
                        List<FunctionItem> dataList, String originUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.type = type;
        this.gender = gender;
        this.extId = extId;
        this.dataList = dataList;
        this.originUrl = originUrl;
    }

    /** The form with default arguments: each set bit i of mask leaves argument i at null. */
    public FunctionItem(String id, String name, String imageUrl, String type, String gender, String extId,
                        List<FunctionItem> dataList, String originUrl, int mask, DefaultConstructorMarker marker) {
        // Each argument is kept unless its bit in mask is set. For example, mask 6 (bits 2 and 4)
        // keeps id and type but passes null for name and imageUrl, and mask 0 keeps all eight.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : imageUrl,
                (mask & 8) != 0 ? null : type, (mask & 16) != 0 ? null : gender, (mask & 32) != 0 ? null : extId,
                (mask & 64) != 0 ? null : dataList, (mask & 128) != 0 ? null : originUrl);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getGender() {
        return gender;
    }

    public String getExtId() {
        return extId;
    }

    public List<FunctionItem> getDataList() {
        return dataList;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public static final Creator<FunctionItem> CREATOR = new Creator<FunctionItem>() {
        @Override
        public FunctionItem createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the reads follow writeToParcel's
            // order: six strings, then the list, then originUrl. Reordering either side shifts
            // every field after the change.
            return new FunctionItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.createTypedArrayList(CREATOR), in.readString());
        }

        @Override
        public FunctionItem[] newArray(int size) {
            return new FunctionItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeTypedList writes a null list as length -1, and createTypedArrayList reads that back
        // as null, so a missing dataList stays null after the round trip.
        out.writeString(id);
        out.writeString(name);
        out.writeString(imageUrl);
        out.writeString(type);
        out.writeString(gender);
        out.writeString(extId);
        out.writeTypedList(dataList);
        out.writeString(originUrl);
    }
}
