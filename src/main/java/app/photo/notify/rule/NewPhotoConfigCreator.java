/*
 * Rebuilds a NewPhotoConfig from a Parcel by reading the fields back in the order
 * NewPhotoConfig.writeToParcel wrote them: the flag, the optional global rule, then the picture
 * list and the operate list. Each list is preceded by a presence flag and a size.
 */
package app.photo.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class NewPhotoConfigCreator implements Parcelable.Creator<NewPhotoConfig> {
    @Override
    public final NewPhotoConfig createFromParcel(Parcel parcel) {
        ArrayList<SecondaryRule> picture;
        // Any non-zero int reads as true, matching the 1/0 written by the sender.
        boolean enable = parcel.readInt() != 0;
        GlobalRule global = parcel.readInt() == 0 ? null : GlobalRule.CREATOR.createFromParcel(parcel);
        ArrayList<SecondaryRule> operate = null;
        if (parcel.readInt() == 0) {
            picture = null;
        } else {
            int size = parcel.readInt();
            picture = new ArrayList<>(size);
            // A present but empty list comes back as an empty ArrayList, not null, preserving the
            // sender's distinction.
            if (size != 0) {
                for (int i = 0; i != size; i++) {
                    picture.add(SecondaryRule.CREATOR.createFromParcel(parcel));
                }
            }
        }
        if (parcel.readInt() != 0) {
            int size2 = parcel.readInt();
            operate = new ArrayList<>(size2);
            if (size2 != 0) {
                for (int i2 = 0; i2 != size2; i2++) {
                    operate.add(SecondaryRule.CREATOR.createFromParcel(parcel));
                }
            }
        }
        return new NewPhotoConfig(enable, global, picture, operate);
    }

    @Override
    public final NewPhotoConfig[] newArray(int i) {
        return new NewPhotoConfig[i];
    }
}
