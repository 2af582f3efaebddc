package app.material.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "solid_category")
public final class SolidCategory {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "child_id")
    public long childId;

    @ColumnInfo(name = "parent_id")
    public long parentId;

    @ColumnInfo(name = "child_name")
    public String childName;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "banner")
    public String banner;

    @ColumnInfo(name = "topic_author")
    public String topicAuthor;

    @ColumnInfo(name = "time")
    public long time;

    public final long getChildId() {
        return this.childId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final void setTopicAuthor(String str) {
        this.topicAuthor = str;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTopicAuthor() {
        return this.topicAuthor;
    }

    public final void setChildName(String str) {
        this.childName = str;
    }

    public final void setTime(long j) {
        this.time = j;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setParentId(long j) {
        this.parentId = j;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final void setBanner(String str) {
        this.banner = str;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public final long getId() {
        return this.id;
    }

    public final void setChildId(long j) {
        this.childId = j;
    }

    public final long getParentId() {
        return this.parentId;
    }

    public SolidCategory(long id, long childId, long parentId, String childName, String icon, String banner, String topicAuthor, long time) {
        this.id = id;
        this.childId = childId;
        this.parentId = parentId;
        this.childName = childName;
        this.icon = icon;
        this.banner = banner;
        this.topicAuthor = topicAuthor;
        this.time = time;
    }

    // Each bit set in mask replaces the matching argument (except id) with its default value.
    public SolidCategory(long id, long childId, long parentId, String childName, String icon, String banner, String topicAuthor, long time, int mask, DefaultConstructorMarker marker) {
        this(
                id,
                (mask & 2) != 0 ? 0 : childId,
                (mask & 4) != 0 ? 0 : parentId,
                (mask & 8) != 0 ? null : childName,
                (mask & 16) != 0 ? null : icon,
                (mask & 32) != 0 ? null : banner,
                (mask & 64) != 0 ? null : topicAuthor,
                (mask & 128) == 0 ? time : 0
        );
    }

    public SolidCategory() {
        this(0, 0, 0, null, null, null, null, 0, 254, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidCategory)) {
            return false;
        }

        final SolidCategory solidCategory = (SolidCategory) other;
        if (this.id != solidCategory.id) {
            return false;
        }
        if (this.childId != solidCategory.childId) {
            return false;
        }
        if (this.parentId != solidCategory.parentId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childName, solidCategory.childName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, solidCategory.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banner, solidCategory.banner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicAuthor, solidCategory.topicAuthor)) {
            return false;
        }
        if (this.time != solidCategory.time) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.childId);
        result = result * 31 + Long.hashCode(this.parentId);

        String s = this.childName;
        int iInt = 0;
        if (s == null) {
            iInt = 0;
        } else {
            iInt = s.hashCode();
        }
        result = result * 31 + iInt;

        String s2 = this.icon;
        if (s2 == null) {
            iInt = 0;
        } else {
            iInt = s2.hashCode();
        }
        result = result * 31 + iInt;

        String s3 = this.banner;
        if (s3 == null) {
            iInt = 0;
        } else {
            iInt = s3.hashCode();
        }
        result = result * 31 + iInt;

        String s4 = this.topicAuthor;
        if (s4 == null) {
            iInt = 0;
        } else {
            iInt = s4.hashCode();
        }
        result = result * 31 + iInt;

        return result * 31 + Long.hashCode(this.time);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.id
                + StringDecoder.decode("") + this.childId
                + StringDecoder.decode("") + this.parentId
                + StringDecoder.decode("") + this.childName
                + StringDecoder.decode("") + this.icon
                + StringDecoder.decode("") + this.banner
                + StringDecoder.decode("") + this.topicAuthor
                + StringDecoder.decode("") + this.time + ")";
    }
}
