/*
 * Saved view state holding camera and grid settings alongside the superclass state. writeToParcel
 * writes the superclass state, then the fields in a fixed order. The Parcel constructor reads them
 * back in exactly that order, so any added, removed or reordered field must change both methods
 * together. Booleans travel as single bytes. The framework rebuilds instances through CREATOR.
 */
package app.camera.ui.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * 视图状态保存类，用于保存和恢复视图的状态
 */
public class GridSavedState extends View.BaseSavedState {
    public float zoomLevel;
    public float exposureCompensation;
    public boolean flashOn;
    public float focusDistance;
    public int gridColumns;
    public int gridRows;
    public int sensorOrientation;
    public boolean gridVisible;
    public boolean autoFocus;
    public boolean timerEnabled;
    public int displayRotation;

    public int height;

    public GridSavedState(Parcelable superState) {
        super(superState);
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The superclass state goes first, matching the super(in) call that consumes it first when
        // reading.
        super.writeToParcel(out, flags);
        out.writeFloat(zoomLevel);
        out.writeFloat(exposureCompensation);
        // A boolean is stored as byte 1 or 0; the reader treats any nonzero byte as true.
        out.writeByte((byte) (flashOn ? 1 : 0));
        out.writeFloat(focusDistance);
        out.writeInt(gridColumns);
        out.writeInt(gridRows);
        out.writeInt(sensorOrientation);
        // height is written between sensorOrientation and displayRotation, not in declaration
        // order; the reader follows the same sequence.
        out.writeInt(height);
        out.writeInt(displayRotation);
        out.writeByte((byte) (gridVisible ? 1 : 0));
        out.writeByte((byte) (autoFocus ? 1 : 0));
        out.writeByte((byte) (timerEnabled ? 1 : 0));
    }
    
    public static final Creator<GridSavedState> CREATOR = new Creator<GridSavedState>() {

        @Override
        public GridSavedState[] newArray(int size) {
            return new GridSavedState[size];
        }

        @Override
        public GridSavedState createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which restores the fields in write order.
            return new GridSavedState(source);
        }
    };

    public GridSavedState(Parcel in) {
        super(in);
        zoomLevel = in.readFloat();
        exposureCompensation = in.readFloat();
        flashOn = in.readByte() != 0;
        focusDistance = in.readFloat();
        gridColumns = in.readInt();
        gridRows = in.readInt();
        sensorOrientation = in.readInt();
        height = in.readInt();
        displayRotation = in.readInt();
        gridVisible = in.readByte() != 0;
        autoFocus = in.readByte() != 0;
        timerEnabled = in.readByte() != 0;
    }
}
