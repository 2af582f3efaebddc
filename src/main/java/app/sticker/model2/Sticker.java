/*
 * Wraps a single drawable resource id as an immutable value that Android components can pass to
 * each other as a Parcelable. Equality, hashing and the text form all come from that one int. The
 * parcel form is just that int: writeToParcel writes it and the nested creator reads it back.
 */
package app.sticker.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sticker model.
 */

public final class Sticker implements Parcelable {

    /**
     * Android finds the creator through this public static field when unparcelling, and it
     * rebuilds a Sticker from the single int that writeToParcel stored.
     */
    public static final Parcelable.Creator<Sticker> CREATOR = new StickerCreator();
    public final int sampleResourceId;

    public Sticker(@DrawableRes int sampleResourceId) {
        this.sampleResourceId = sampleResourceId;
    }

    public final int getSampleResourceId() {
        return this.sampleResourceId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Sticker)) {
            return false;
        } else {
            Sticker sticker = (Sticker) other;
            // Identity is the resource id alone, so new Sticker(5).equals(new Sticker(5)) is true
            // for two distinct instances.
            return this.sampleResourceId == sticker.sampleResourceId;
        }
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashing consistent with equals, since equal stickers always share
        // the same id.
        return this.sampleResourceId;
    }

    @Override
    public String toString() {
        int id = this.sampleResourceId;
        return "Sticker(sampleResourceId=" + id + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This is the only value written, so createFromParcel must read exactly one int to stay in
        // step.
        out.writeInt(this.sampleResourceId);
    }

    private static final class StickerCreator implements Parcelable.Creator<Sticker> {
        @Override
        public final Sticker[] newArray(int size) {
            return new Sticker[size];
        }

        @Override
        public final Sticker createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Sticker(parcel.readInt());
        }
    }

}
