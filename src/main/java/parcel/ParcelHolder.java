/*
 * Wraps an IBinder as a Parcelable. writeToParcel writes it as a strong binder, and CREATOR reads
 * it back into a new wrapper.
 */
package parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHolder {

    /**
     * Never instantiated; it only holds the nested class.
     */
    private ParcelHolder() {
    }

    /** Carries a binder in a Bundle on platforms whose Bundle can't hold one directly. */
    public static final class ParcelableBinder implements Parcelable {
        public final IBinder binder;

        public ParcelableBinder(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStrongBinder(binder);
        }

        public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
            @Override
            public ParcelableBinder createFromParcel(Parcel source) {
                // Reads the single binder written by writeToParcel, in the same position.
                return new ParcelableBinder(source.readStrongBinder());
            }

            @Override
            public ParcelableBinder[] newArray(int size) {
                return new ParcelableBinder[size];
            }
        };
    }
}
