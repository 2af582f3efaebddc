/*
 * Holds one node of a tree of string records, with its children as an optional list, and lets it
 * travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: six strings, the children block, then remark. The children block is a presence
 * flag, then a count, then each child written in full by the same method, so a whole subtree goes
 * into one parcel. The no-argument constructor goes through the mask constructor to produce a node
 * whose fields are all null.
 */
package app.tricks.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TricksItem implements Parcelable {
    public static final Parcelable.Creator<TricksItem> CREATOR = new Parcelable.Creator<TricksItem>() {
        @Override
        public TricksItem[] newArray(int size) {
            return new TricksItem[size];
        }

        @Override
        public TricksItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            String name = parcel.readString();
            String title = parcel.readString();
            String type = parcel.readString();
            String subtitle = parcel.readString();
            String imageUrl = parcel.readString();
            ArrayList children;
            // Flag 0 restores a null list; flag 1 with count 0 restores an empty list, so null and
            // empty survive the round trip as different values.
            if (parcel.readInt() == 0) {
                children = null;
            } else {
                int size = parcel.readInt();
                children = new ArrayList(size);
                // Each child is read recursively in place. For a node with two leaf children the
                // stream is six strings, 1, 2, then for each child six strings, 0 and a remark,
                // then the parent's remark.
                for (int i = 0; i != size; i++) {
                    children.add(TricksItem.CREATOR.createFromParcel(parcel));
                }
            }
            // Remark comes after the children block because writeToParcel writes it last.
            String remark = parcel.readString();
            return new TricksItem(id, name, title, type, subtitle, imageUrl, children, remark);
        }
    };
    public String id;
    public String name;
    public String title;
    public String type;
    public String subtitle;
    public String imageUrl;
    public List<TricksItem> children;
    public String remark;

    public TricksItem(String id, String name, String title, String type, String subtitle, String imageUrl, List<TricksItem> children, String remark) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.type = type;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.children = children;
        this.remark = remark;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    // Default-arguments constructor: every bit set in mask replaces the matching argument with null.
    public TricksItem(String id, String name, String title, String type, String subtitle, String imageUrl, List children, String remark, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? null : name,
                (mask & 4) != 0 ? null : title,
                (mask & 8) != 0 ? null : type,
                (mask & 0x10) != 0 ? null : subtitle,
                (mask & 0x20) != 0 ? null : imageUrl,
                (mask & 0x40) != 0 ? (List) null : children,
                (mask & 0x80) == 0 ? remark : null);
    }

    public final List<TricksItem> getChildren() {
        return this.children;
    }

    public final String getId() {
        return this.id;
    }

    public final void setChildren(List<TricksItem> children) {
        this.children = children;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public TricksItem() {
        // 255 sets all eight mask bits, from 1 through 0x80, so every argument is replaced with
        // null.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.title);
        out.writeString(this.type);
        out.writeString(this.subtitle);
        out.writeString(this.imageUrl);
        List<TricksItem> list = this.children;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());
            for (TricksItem tricksItem : list) {
                // Each child's fields go inline into the same parcel; a null element in children
                // would fail here, since writeToParcel is called on it directly.
                tricksItem.writeToParcel(out, flags);
            }
        }
        out.writeString(this.remark);
    }
}
