/*
 * Immutable title and description pair that can travel in a Parcel. writeToParcel writes title
 * then desc, and CREATOR reads them back in that same order. equals and hashCode compare both
 * fields and allow null.
 */
package app.photo.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Notice implements Parcelable {

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Java evaluates arguments left to right, so the first string read becomes the title,
            // matching the write order.
            return new Notice(parcel.readString(), parcel.readString());
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public final String title;

    public final String desc;

    /////////////////
    // Construction
    /////////////////

    public Notice(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkParameterIsNotNull(out, "out");
        out.writeString(this.title);
        out.writeString(this.desc);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof Notice)) return false;

        final Notice dat = (Notice) obj;

        return Intrinsics.areEqual(title, dat.title)
                && Intrinsics.areEqual(desc, dat.desc);
    }

    @Override
    public int hashCode() {
        int result;
        // Null fields hash as 0; a title of "a" (hash 97) with a null desc gives 97 * 31 = 3007.
        result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints both fields under the label Notify.
        return "Notify(title=" + this.title + ", desc=" + this.desc + ")";
    }
}
