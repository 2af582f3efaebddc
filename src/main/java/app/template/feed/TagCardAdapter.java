/*
 * Adapter contract built on OverlayManager for removing a TemplateUseRecord or changing its
 * selection state. Binder2.bind is a static helper that takes the adapter explicitly; it throws on
 * null arguments and otherwise has no effect.
 */
package app.template.feed;

import app.lazyload.fragment.overlay.OverlayManager;
import app.template.entity.TemplateUseRecord;

import kotlin.jvm.internal.Intrinsics;

public interface TagCardAdapter
        extends OverlayManager {

    void removeRecord(TemplateUseRecord record);

    void setRecordSelected(
            TemplateUseRecord record, boolean selected);

    final class Binder2 {

        // Default implementation: only validates its arguments.
        public static void bind(TagCardAdapter adapter,
                                TemplateUseRecord record) {
            Intrinsics.checkNotNullParameter(adapter, "this");
            Intrinsics.checkNotNullParameter(record, "record");
        }

    }

}
