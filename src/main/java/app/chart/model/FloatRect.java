package app.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * اطلاعات یک مستطیل
 */
public class FloatRect implements Parcelable {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public static final Creator<FloatRect> CREATOR = new Creator<>() {
        @Override
        public FloatRect createFromParcel(Parcel p) {
            return new FloatRect(p);
        }

        @Override
        public FloatRect[] newArray(int size) {
            return new FloatRect[size];
        }
    };

    public FloatRect(Parcel p) {
        left = p.readFloat();
        top = p.readFloat();
        right = p.readFloat();
        bottom = p.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int f) {
        d.writeFloat(left);
        d.writeFloat(top);
        d.writeFloat(right);
        d.writeFloat(bottom);
    }
}
