/*
 * Immutable list item for one watermark entry: a data source, two drawable resource ids and an
 * unlock mode. Equality and hashing use only these four fields. The base ListItem always gets two
 * empty strings and the NORMAL layer.
 */
package app.ui.holder;

import app.main.core.ui.camera.model.list.common.Layer;
import app.main.core.ui.camera.model.list.common.ListItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WatermarkBean extends ListItem {

    public final AvatarSource dataType;
    public final int iconResId;
    public final int iconPreviewResId;
    public final SubscribeMode unlockType;

    public final int getIconPreviewResId() {
        return this.iconPreviewResId;
    }

    public final AvatarSource getDataType() {
        return this.dataType;
    }

    public final SubscribeMode getUnlockType() {
        return this.unlockType;
    }


    public final int getIconResId() {
        return this.iconResId;
    }

    public WatermarkBean(AvatarSource dataType, int iconResId, int iconPreviewResId, SubscribeMode unlockType) {
        super("", "", Layer.NORMAL);
        this.dataType = dataType;
        this.iconResId = iconResId;
        this.iconPreviewResId = iconPreviewResId;
        this.unlockType = unlockType;
    }

    // mask 中置位的参数改用默认值
    public WatermarkBean(AvatarSource dataType, int iconResId, int iconPreviewResId, SubscribeMode unlockType, int mask, DefaultConstructorMarker marker) {
        // Each set bit in mask replaces one argument with its default: bit 2 zeroes iconResId, bit
        // 4 zeroes iconPreviewResId, and bit 8 forces SubscribeMode.NONE. dataType has no bit and
        // is always passed through. For example, mask 6 keeps unlockType but zeroes both resource
        // ids.
        this(dataType, (mask & 2) != 0 ? 0 : iconResId, (mask & 4) != 0 ? 0 : iconPreviewResId,
                (mask & 8) != 0 ? SubscribeMode.NONE : unlockType);
    }


    @Override
    public String toString() {
        return "WatermarkBean(dataType=" + this.dataType + ", iconResId=" + this.iconResId + ", iconPreviewResId=" + this.iconPreviewResId + ", unlockType=" + this.unlockType + ")";
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination of the fields that equals checks. dataType and
        // unlockType must be non-null here, or this throws.
        int result = this.dataType.hashCode();
        result = result * 31 + this.iconResId;
        result = result * 31 + this.iconPreviewResId;
        return result * 31 + this.unlockType.hashCode();
    }


    @Override
    public boolean equals(Object object_) {
        if (this == object_) {
            return true;
        }
        if (!(object_ instanceof WatermarkBean)) {
            return false;
        }
        WatermarkBean item = (WatermarkBean) object_;
        // dataType and unlockType are compared by reference, so equal beans must share the same
        // instances.
        if (this.dataType != item.dataType) {
            return false;
        }
        if (this.iconResId != item.iconResId) {
            return false;
        }
        if (this.iconPreviewResId != item.iconPreviewResId) {
            return false;
        }
        return this.unlockType == item.unlockType;
    }
}
