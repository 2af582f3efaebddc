package app.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.puzzle.view.edit.shape.Vertex;

public class AxisConfig implements Parcelable {
    public int columns;
    public int orientation;
    public int rows;
    public int gap;
    public int margin;
    public int cellHeight;

    public AxisConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columns);
        dest.writeInt(orientation);
        dest.writeInt(rows);
        dest.writeInt(gap);
        dest.writeInt(margin);
        dest.writeInt(cellHeight);
    }

    public Vertex.Orientation getOrientation() {
        // 0 یعنی افقی
        return orientation == 0 ? Vertex.Orientation.HORIZONTAL : Vertex.Orientation.VERTICAL;
    }

    public static final Creator<AxisConfig> CREATOR = new Creator<>() {
        @Override
        public AxisConfig createFromParcel(Parcel p) {
            return new AxisConfig(p);
        }

        @Override
        public AxisConfig[] newArray(int size) {
            return new AxisConfig[size];
        }
    };

    public AxisConfig(Parcel p) {
        columns = p.readInt();
        orientation = p.readInt();
        rows = p.readInt();
        gap = p.readInt();
        margin = p.readInt();
        cellHeight = p.readInt();
    }
}
