/*
 * Holds a selectable tag: id, name, a change count and a checked flag. The count and the flag are
 * the only fields with setters. Equality and hashing use all four fields, so either setter changes
 * how the instance compares and hashes.
 */
package app.feed.moment.ui.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagInfo {
    public int tagId;
    public String tagName;
    public int numberOfChanges;
    public boolean checked;

    public TagInfo(int tagId, String tagName, int numberOfChanges, boolean checked) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        this.tagId = tagId;
        this.tagName = tagName;
        this.numberOfChanges = numberOfChanges;
        this.checked = checked;
    }

    public String toString() {
        return " tagId = " + this.tagId + ",tagName = " + this.tagName + ", numberOfChanges = " + this.numberOfChanges;
    }

    public final int getTagId() {
        return this.tagId;
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final int getNumberOfChanges() {
        return this.numberOfChanges;
    }

    public final void setNumberOfChanges(int value) {
        this.numberOfChanges = value;
    }

    public final void setChecked(boolean value) {
        this.checked = value;
    }

    // Bits 4 and 8 of the mask select the defaults for numberOfChanges and checked.
    public TagInfo(int i, String str, int i2, boolean z, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 12 sets both bits, so whatever i2 and z hold, the tag starts with
        // numberOfChanges 0 and checked false; mask 0 keeps both arguments.
        this(i, str, (i3 & 4) != 0 ? 0 : i2, (i3 & 8) != 0 ? false : z);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagInfo)) {
            return false;
        }
        TagInfo tagInfo = (TagInfo) obj;
        if (this.tagId != tagInfo.tagId) {
            return false;
        }
        // The name is compared by value; the constructor has already rejected a null name.
        if (!Intrinsics.areEqual(this.tagName, tagInfo.tagName)) {
            return false;
        }
        if (this.numberOfChanges != tagInfo.numberOfChanges) {
            return false;
        }
        return this.checked == tagInfo.checked;
    }

    public int hashCode() {
        // Folds each field with multiplier 31. For tagId 1, name "a" (hash 97), count 2, checked
        // true: ((1*31+97)*31+2)*31+1 = 123071.
        int result = ((this.tagId * 31) + this.tagName.hashCode()) * 31;
        return ((result + this.numberOfChanges) * 31) + (this.checked ? 1 : 0);
    }
}
