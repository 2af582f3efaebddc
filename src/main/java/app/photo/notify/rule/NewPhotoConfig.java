/*
 * Holds one parsed photo-notification rule set: an on/off flag, an optional global rule, and two
 * optional lists of secondary rules. PhotoRuleLoader builds it from JSON, and it can be passed
 * through an Android Parcel. The write order in writeToParcel must match, field for field, the
 * read order in NewPhotoConfigCreator. A null field is written as presence flag 0 and nothing
 * else. A present list is written as flag 1, then its size, then each element, so a null list and
 * an empty list both survive the round trip as distinct values.
 */
package app.photo.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewPhotoConfig implements Parcelable {
    /**
     * Android looks up this static field by name when rebuilding the object from a Parcel.
     */
    public static final Parcelable.Creator<NewPhotoConfig> CREATOR = new NewPhotoConfigCreator();
    public final boolean enable;
    public final GlobalRule global;
    public final List<SecondaryRule> picture;
    public final List<SecondaryRule> operate;

    public NewPhotoConfig(boolean enable, GlobalRule global, List<SecondaryRule> picture, List<SecondaryRule> operate) {
        this.enable = enable;
        this.global = global;
        this.picture = picture;
        this.operate = operate;
    }

    public final GlobalRule getGlobal() {
        return this.global;
    }

    public final List<SecondaryRule> getPicture() {
        return this.picture;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final List<SecondaryRule> getOperate() {
        return this.operate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewPhotoConfig)) {
            return false;
        }
        NewPhotoConfig config = (NewPhotoConfig) other;
        // Each "!(areEqual ^ true)" is simply areEqual, a null-safe equality, so two configs match
        // when the flag and all three fields are equal, with null equal only to null.
        return this.enable == config.enable && !(Intrinsics.areEqual(this.global, config.global) ^ true) && !(Intrinsics.areEqual(this.picture, config.picture) ^ true) && !(Intrinsics.areEqual(this.operate, config.operate) ^ true);
    }

    @Override
    public int hashCode() {
        // The flag adds 1 or 0, and each later field is folded in with the usual multiply-by-31
        // step, null counting as 0; for example, enable true with all three fields null gives
        // ((1·31+0)·31+0)·31+0 = 29791.
        int enableHash = this.enable ? 1 : 0;
        int result = enableHash;
        if (enableHash != 0) {
            result = 1;
        }
        int result2 = ((result * 31) + (this.global == null ? 0 : this.global.hashCode())) * 31;
        List<SecondaryRule> list = this.picture;
        int result3 = result2 + (list == null ? 0 : list.hashCode());
        List<SecondaryRule> list2 = this.operate;
        return result3 * 31 + (list2 == null ? 0 : list2.hashCode());
    }

    @Override
    public String toString() {
        return "NewPhotoConfig(enable=" + this.enable + ", global=" + this.global + ", picture=" + this.picture + ", operate=" + this.operate + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans go out as an int, 1 or 0, and are read back as "non-zero means true".
        out.writeInt(this.enable ? 1 : 0);
        GlobalRule globalRule = this.global;
        // Presence flag before the nested rule: 0 means null, 1 means the rule's own parcel data
        // follows.
        if (globalRule == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            globalRule.writeToParcel(out, flags);
        }
        List<SecondaryRule> list = this.picture;
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The size is written before the elements so the reader knows how many SecondaryRule
            // records to consume.
            out.writeInt(list.size());
            for (SecondaryRule secondaryRule : list) {
                secondaryRule.writeToParcel(out, flags);
            }
        }
        List<SecondaryRule> list2 = this.operate;
        if (list2 == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(list2.size());
        for (SecondaryRule secondaryRule2 : list2) {
            secondaryRule2.writeToParcel(out, flags);
        }
    }
}
