/*
 * Tracks a sticker's download state: its list position, the sticker item and a progress value that
 * setProgress updates in place. Equality and hashing cover all three fields, progress included.
 */
package app.sticker.manager;

import app.sticker.resource.item.StickerItem;

import kotlin.jvm.internal.Intrinsics;

public final class DownResourceInfo {

    public int progress ;
    public StickerItem stickerInfo;
    public int position ;

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public String toString() {
        return "DownResourceInfo(position=" + this.position + ", stickerInfo=" + this.stickerInfo + ", progress=" + this.progress + ")";
    }

    public final StickerItem getStickerInfo() {
        return this.stickerInfo;
    }

    public final void setProgress(int i) {
        this.progress = i;
    }

    public final int getPosition() {
        return this.position;
    }

    public DownResourceInfo(int position, StickerItem stickerInfo, int progress) {
        this.position = position;
        this.stickerInfo = stickerInfo;
        this.progress = progress;
    }

    /**
     * Example: position 2 and progress 50 give (62 + sticker hash)*31 + 50; because progress is
     * part of the hash, calling setProgress on an instance stored in a hash set or used as a map
     * key changes its bucket, and stickerInfo must be non-null.
     */
    public int hashCode() {
        return ((this.position * 31) + this.stickerInfo.hashCode()) * 31 + this.progress;
    }

    /**
     * Position and progress are compared directly, the sticker item through null-tolerant equals.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownResourceInfo)) {
            return false;
        }
        DownResourceInfo downResourceInfo = (DownResourceInfo) other;
        if (this.position != downResourceInfo.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stickerInfo, downResourceInfo.stickerInfo)) {
            return false;
        }
        return this.progress == downResourceInfo.progress;
    }
}
