package app.camera.core.ui.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ItemParcel implements Parcelable {
    public final String           text;
    public final int              weight;
    public final boolean          selected;
    public final int              kind;

    public ItemParcel(final String text, final int weight,
                         final boolean selected, final int kind) {
        super();

        this.text = text;
        this.weight = weight;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof ItemParcel) {
            final ItemParcel other = (ItemParcel) obj;
            return TextUtils.equals(text, other.text) && weight == other.weight && selected == other.selected
                   && kind == other.kind;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        result = 31 * result + weight;
        result = 31 * result + Boolean.hashCode(selected);
        result = 31 * result + kind;
        return result;
    }

    @Override
    public String toString() { return "[" + text + "]"; }

    public ItemParcel(Parcel parcel) {
        super();

        String value = parcel.readString();
        text = null == value ? "" : value;

        weight = parcel.readInt();
        selected = 1 == parcel.readInt();
        kind = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getText());
        dest.writeInt(getWeight());
        dest.writeInt(isSelected() ? 1 : 0);
        dest.writeInt(getKind());
    }

    public final String getText() {
        return text;
    }

    public final int getWeight() {
        return weight;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final int getKind() {
        return kind;
    }

    public final ItemParcel copy() {
        return new ItemParcel(text, weight, selected, kind);
    }

    public static final Parcelable.Creator<ItemParcel> CREATOR = new Parcelable.Creator<ItemParcel>() {
        @Override
        public ItemParcel createFromParcel(Parcel parcel) {
            return new ItemParcel(parcel);
        }

        @Override
        public ItemParcel[] newArray(int size) {
            return new ItemParcel[size];
        }
    };

}
