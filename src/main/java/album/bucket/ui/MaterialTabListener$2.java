/*
 * Function object run with a picked MaskLayer. If the current album selector already lists the
 * layer's id, it first removes that picture from the selector. It then adds the layer to the
 * loader, marks it selected on the owning MaterialTabListener, and refreshes that listener's list.
 */
package album.bucket.ui;

import java.util.List;

import app.gallery.ui.album.layer.AdLoader;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.gallery.ui.album.model.MaskLayer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaterialTabListener$2 extends Lambda implements Function1 {
    /**
     * The loader and the owning listener are captured at construction and used on every
     * invocation.
     */
    public final AdLoader $loader;
    public final MaterialTabListener this$0;

    public MaterialTabListener$2(AdLoader $loader, MaterialTabListener $receiver) {
        super(1);
        this.$loader = $loader;
        this.this$0 = $receiver;
    }

    public final void onPicked(MaskLayer it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AlbumSelector currentLayer = AppConfigValues.INSTANCE.getCurrentLayer();
        List selectedIds;
        if (currentLayer == null) {
            selectedIds = null;
        } else {
            selectedIds = currentLayer.getSelectedIds();
        }

        // A missing selector or id list counts as empty, so nothing is removed in that case.
        if ((selectedIds == null ? CollectionsKt.emptyList() : selectedIds).contains(it.getId())) {
            AlbumSelector selector = AppConfigValues.INSTANCE.getCurrentLayer();
            if (selector != null) {
                selector.removePicture(it);
            }
        }

        this.$loader.addLayer(it);
        MaterialTabListener.selectPicture(this.this$0, it);
        MaterialTabListener.refreshList(this.this$0);
    }

    @Override
    public Object invoke(Object picked) {
        // Casts the argument to MaskLayer, so an argument of another type throws
        // ClassCastException. The result is always Unit.
        this.onPicked((MaskLayer)picked);
        return Unit.INSTANCE;
    }
}
