package app.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * اطلاعات هر چارت
 */
public class ChartData implements Parcelable {
    public int type;

    public ArrayList<AxisConfig> axes;
    public ArrayList<FloatRect> bounds;
    public float minValue;
    public float maxValue;
    public int count;
    public float padding;
    public float strokeWidth;
    public float radius;
    public float alpha;



    @Override
    public int describeContents(){
        return 0;
    }
    @Override
    public void writeToParcel(Parcel d, int flags) {
        d.writeInt(type);
        d.writeTypedList(axes);
        d.writeTypedList(bounds);
        d.writeFloat(minValue);
        d.writeFloat(maxValue);
        d.writeInt(count);
        d.writeFloat(padding);
        d.writeFloat(strokeWidth);
        d.writeFloat(radius);
        d.writeFloat(alpha);
    }

    public static final Parcelable.Creator<ChartData> CREATOR = new Parcelable.Creator<>(){
        @Override
        public ChartData createFromParcel(Parcel d) {
            return new ChartData(d);
        }
        @Override
        public ChartData[] newArray(int s){
            return new ChartData[s];
        }
    };

    public ChartData(Parcel d){
        type = d.readInt();
        axes = d.createTypedArrayList(AxisConfig.CREATOR);
        bounds = d.createTypedArrayList(FloatRect.CREATOR);
        minValue = d.readFloat();
        maxValue = d.readFloat();
        count = d.readInt();
        padding = d.readFloat();
        strokeWidth = d.readFloat();
        radius = d.readFloat();
        alpha = d.readFloat();
    }
}
