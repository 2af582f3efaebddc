/*
 * Binds a MaterialBean and its list position into the StickerPanel that serves as this holder's
 * item view. bind sets the material first and then the position, and it throws if info is null.
 */
package app.feed.holder;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.feed.core.common.material.sticker.StickerPanel;
import app.material.core.bean.model.MaterialBean;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateCardHolder
        extends BaseRecyclerAdapter.BaseViewHolder {

    public final StickerPanel panel;

    public TemplateCardHolder(StickerPanel view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        panel = view;
    }

    public final void bind(
            MaterialBean info, int position) {

        Intrinsics.checkNotNullParameter(info, "info");
        panel.bindMaterial(info);
        panel.setPosition(position);
    }
}
