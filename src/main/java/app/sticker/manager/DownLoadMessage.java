/*
 * Immutable value naming one downloaded resource by category id, topic id, resource id and file
 * path, with equality and hashing over all four fields so instances can serve as set members or
 * map keys.
 */
package app.sticker.manager;

import kotlin.jvm.internal.Intrinsics;

public final class DownLoadMessage {

    public final int oneClassifyId;
    public final int topicId;
    public final String resourceId;
    public final String path;

    public DownLoadMessage(int oneClassifyId, int topicId, String resourceId, String path) {
        this.oneClassifyId = oneClassifyId;
        this.topicId = topicId;
        this.resourceId = resourceId;
        this.path = path;
    }

    /**
     * Combines the fields in declaration order with the usual 31 multiplier: ((oneClassifyId*31 +
     * topicId)*31 + resourceId hash)*31 + path hash, where a null path counts as 0; resourceId is
     * dereferenced, so it must not be null here.
     */
    public int hashCode() {
        int i = this.oneClassifyId * 31;
        int hashCode = this.resourceId.hashCode();
        hashCode = (((i + this.topicId) * 31) + hashCode) * 31;
        String str = this.path;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    /**
     * Compares the two ints first, then resourceId and path with null-tolerant equality, so two
     * instances with null paths still match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownLoadMessage)) {
            return false;
        }
        DownLoadMessage downLoadMessage = (DownLoadMessage) other;
        if (this.oneClassifyId != downLoadMessage.oneClassifyId) {
            return false;
        }
        if (this.topicId != downLoadMessage.topicId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resourceId, downLoadMessage.resourceId)) {
            return false;
        }
        return Intrinsics.areEqual(this.path, downLoadMessage.path);
    }

    @Override
    public String toString() {
        return "DownLoadMessage(oneClassifyId=" + this.oneClassifyId + ", topicId=" + this.topicId + ", resourceId=" + this.resourceId + ", path=" + this.path + ")";
    }

}
