/*
 * Shows each TopSheetItem as a square item view that holds an ElementIconView, for the camera's
 * top sheet list. Callers set the shared fields before and during display. elementWidth is read
 * only when a holder is created. padding and elementRotation are read on every bind, and
 * TopSheetScrollListener also reads elementRotation. A full bind sets the margins and then calls
 * ItemViewHolder.bind. A bind whose first payload is the Integer 1 only calls bind again, so the
 * visibility, icon and rotation refresh and the margins stay as they were.
 */
package app.camera.element;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.share.ElementIconView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 相机顶部元素区域适配器
 */
public final class CameraTopSheetAdapter
        extends BaseRecyclerAdapter<TopSheetItem> {
    /**
     * Each full bind gives an item a start margin of 0 and an end margin of twice this value, so
     * padding 6 gives 12 px between neighbours.
     */
    public int padding;
    /**
     * Every bind applies this rotation to each icon, and TopSheetScrollListener applies it again
     * to views that scroll into sight.
     */
    public float elementRotation;
    /**
     * Used as both the width and the height of each new item view, so it must be set before the
     * list creates holders; changing it later does not resize views that already exist.
     */
    public int elementWidth;

    public final int getElementWidth() {
        return elementWidth;
    }

    public final void setElementWidth(int elementWidth) {
        this.elementWidth = elementWidth;
    }

    public final float getElementRotation() {
        return elementRotation;
    }

    public final void setElementRotation(float elementRotation) {
        this.elementRotation = elementRotation;
    }

    public final void setPadding(int padding) {
        this.padding = padding;
    }

    public static final class ItemViewHolder
            extends BaseRecyclerAdapter.BaseViewHolder {
        public final ElementIconView iconView;

        public ItemViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            // bind checks this for null, so a layout without this id still binds without an icon.
            iconView = (ElementIconView) itemView.findViewById(R.id.gl);
        }

        public final void setMargins(int start, int end) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp;
            // Margins are set only when the layout params support them; with any other params the
            // call does nothing.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                mlp = (ViewGroup.MarginLayoutParams) lp;
            } else {
                mlp = null;
            }
            if (mlp == null) {
                return;
            }
            mlp.setMarginStart(start);
            mlp.setMarginEnd(end);
        }

        public final void bind(TopSheetItem element, float rotation) {
            Intrinsics.checkNotNullParameter(element, "element");
            // INVISIBLE rather than GONE keeps the hidden item's slot, so the items after it keep
            // their positions and spacing.
            if (element.isHidden()) {
                FrameLayout frameLayout = iconView;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                FrameLayout frameLayout = iconView;
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
            ElementIconView icon = iconView;
            if (icon != null) {
                icon.setElementInfo(element);
                // getIcon yields 0 when the item has no icons.
                icon.setIcon(element.getIcon());

                // only set the rotation when it differs from the current one
                if (!(icon.getRotation() == rotation)) {
                    icon.setRotation(rotation);
                }
            }
        }
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int pos) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // When getData yields no item, the holder is left as it was.
        TopSheetItem item = getData(pos);
        if (item == null) {
            return;
        }
        if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).setMargins(0, padding * 2);
            ((ItemViewHolder) viewHolder).bind(item, elementRotation);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int pos, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TopSheetItem item = getData(pos);
        // The partial path needs the payload to equal the Integer 1, so a Long 1L does not match.
        // For example, notifyItemChanged(pos, 1) after a rotation change refreshes only the icon
        // and its rotation. Any other first payload, or an empty list, goes to the base class.
        if (Intrinsics.areEqual(CollectionsKt.firstOrNull(payloads), 1) && item != null) {
            ItemViewHolder viewHolder;
            if (holder instanceof ItemViewHolder) {
                viewHolder = (ItemViewHolder) holder;
            } else {
                viewHolder = null;
            }
            if (viewHolder != null) {
                viewHolder.bind(item, elementRotation);
            }
        } else {
            super.onBindViewHolder(holder, pos, payloads);
        }
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        View v = getLayoutInflater(context)
                .inflate(R.layout.a00, parent, false);
        // Setting both sides to elementWidth makes each cell square; for example, 120 gives
        // 120×120 px.
        v.getLayoutParams().width = getElementWidth();
        v.getLayoutParams().height = getElementWidth();
        Unit unit = Unit.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(v, "getLayoutInflater(parent.context).inflate(\n                R.layout.item_camera_top_sheet,\n                parent,\n                false\n            ).apply {\n                layoutParams.width = mElementWidth\n                layoutParams.height = mElementWidth\n            }");
        return new ItemViewHolder(v);
    }
}
