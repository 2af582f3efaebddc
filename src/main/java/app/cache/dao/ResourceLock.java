package app.cache.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(indices = {@Index(unique = true, value = {"resource_id"})}, tableName = "resource_lock_info")
public final class ResourceLock {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "resource_id")
    public String resourceId;

    public ResourceLock(long id, String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        this.id = id;
        this.resourceId = str;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.resourceId + ')';
    }

    public ResourceLock(long id, String str, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, (mask & 2) != 0 ? "" : str);
    }

    public ResourceLock(String str) {
        this(0, (String) null, 2, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(""));
        this.resourceId = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceLock)) {
            return false;
        }
        ResourceLock resourceLock = (ResourceLock) obj;
        return this.id == resourceLock.id && Intrinsics.areEqual(this.resourceId, resourceLock.resourceId);
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.id) * 31) + this.resourceId.hashCode();
    }
}
