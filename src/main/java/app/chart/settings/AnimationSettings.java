package app.chart.settings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AnimationSettings implements Parcelable {
    public String title;
    public String name;
    public boolean enabled;
    public String description;
    public boolean reverse = true;
    public boolean repeat;
    public long duration = 800;
    public float overshoot = 2.5f;
    public boolean bounce = false;
    public float startDelay = -1f;

    public AnimationSettings() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(description);
        dest.writeInt(reverse ? 1 : 0);
        dest.writeInt(repeat ? 1 : 0);
        dest.writeLong(duration);
        dest.writeFloat(overshoot);
        dest.writeInt(bounce ? 1 : 0);
        dest.writeFloat(startDelay);
    }

    public static final Creator<AnimationSettings> CREATOR = new Creator<AnimationSettings>() {
        @NonNull
        @Override
        public AnimationSettings createFromParcel(@NonNull Parcel in) {
            AnimationSettings a = new AnimationSettings();
            a.title = in.readString();
            a.name = in.readString();
            a.enabled = in.readInt() == 1;
            a.description = in.readString();
            a.reverse = in.readInt() == 1;
            a.repeat = in.readInt() == 1;
            a.duration = in.readLong();
            a.overshoot = in.readFloat();
            a.bounce = in.readInt() == 1;
            a.startDelay = in.readFloat();
            return a;
        }

        @Override
        public AnimationSettings[] newArray(int size) {
            return new AnimationSettings[size];
        }
    };
}
