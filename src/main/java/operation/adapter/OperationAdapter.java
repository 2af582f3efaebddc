/*
 * Shows a list of OperationItem rows in a RecyclerView, each with an icon, a label, an action text
 * and a delete icon, and keeps at most one row selected. Selection is tracked twice: by each
 * item's selected flag and by the index in selectedPosition. The two click handlers and selectItem
 * keep them in step, redraw changed rows with notifyItemChanged and report codes to the listener.
 * setItems must supply the list before any row is bound. Binding reads the background element of
 * the first item to decide the action text of every row.
 */
package operation.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.graphics.mask.brush.layer.Layer;
import operation.model.OperationItem;
import app.camera.core.preview.BackgroundLayerElement;

import common.widget.layout.ContainerLayout;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.OperationViewHolder> {
    public List<? extends OperationItem> items;
    public int selectedPosition = -1;

    /**
     * When an unselected row that is not type 3 is clicked, the listener gets code 1 before the
     * selection moves: the old row is cleared, this row is flagged and redrawn. In every other
     * case, the row is only reported with code 0 and its index recorded, and it is not flagged.
     * Example: clicking the already selected row 2 skips the deselect, sends 0, and
     * selectedPosition stays 2.
     */
    public static final void onItemClick(OperationItem dataBean, OperationAdapter adapter, int position, View it) {
        if (!dataBean.isSelected() && dataBean.getType() != 3) {
            Bitmap bitmap = null;
            if (dataBean.getType() == 1) {
                BackgroundLayerElement backgroundElement = dataBean.getBackgroundElement();
                if (backgroundElement != null) {
                    bitmap = backgroundElement.getBitmap();
                }
            }
            // A background item without an image is not selected
            if (dataBean.getType() != 1 || bitmap != null) {
                OnItemActionListener onItemActionListener = adapter.listener;
                if (onItemActionListener != null) {
                    onItemActionListener.onOperationClick(1, dataBean);
                }
                // The old row is cleared before this one is flagged, so there is never more than
                // one flagged row.
                adapter.deselectItem(adapter.selectedPosition);
                dataBean.setSelected(true);
                adapter.notifyItemChanged(position);
                adapter.selectedPosition = position;
                return;
            }
        }
        // A row that is already selected is not cleared here, so a repeated click keeps it
        // highlighted.
        if (!dataBean.isSelected()) {
            adapter.deselectItem(adapter.selectedPosition);
        }
        OnItemActionListener onItemActionListener2 = adapter.listener;
        if (onItemActionListener2 != null) {
            onItemActionListener2.onOperationClick(0, dataBean);
        }
        adapter.selectedPosition = position;
    }

    /**
     * Only a background row is changed here: its element is dropped, though setBackgroundElement
     * keeps type 1, and the row is redrawn unselected with the placeholder icon. Rows of every
     * type are reported with code 2.
     */
    public static final void onDeleteClick(OperationItem dataBean, OperationAdapter adapter, int position, View it) {
        if (dataBean.getType() == 1) {
            dataBean.setBackgroundElement(null);
            dataBean.setSelected(false);
            adapter.notifyItemChanged(position);
        }
        OnItemActionListener onItemActionListener = adapter.listener;
        if (onItemActionListener != null) {
            onItemActionListener.onOperationClick(2, dataBean);
        }
    }

    @Override
    public int getItemCount() {
        List<? extends OperationItem> list = this.items;
        // A list that has not been set yet counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(OperationViewHolder holder, int position) {
        // Throws NullPointerException if setItems was never called.
        Intrinsics.checkNotNull(this.items);
        OperationItem dataBean = this.items.get(position);
        List<? extends OperationItem> list = this.items;
        // Every row receives the first item's background element, so bind can blank the action
        // text of a selected layer row.
        OperationItem operationItem = list != null ? list.get(0) : null;
        holder.bind(dataBean, operationItem != null ? operationItem.getBackgroundElement() : null);
        // The listeners are created on each bind and capture this row's item and position.
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(dataBean, OperationAdapter.this, position, view);
            }
        });
        holder.getDeleteIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick(dataBean, OperationAdapter.this, position, view);
            }
        });
    }

    /**
     * Looks up the row views once from the layout inflated in onCreateViewHolder. The delete view
     * and the container are cast to their exact types.
     */
    public static final class OperationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView deleteIcon;
        public final TextView actionText;
        public final ImageView icon;
        public final TextView label;
        public final ContainerLayout container;

        public OperationViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.a13);
            this.actionText = view.findViewById(R.id.b1f);
            this.label = view.findViewById(R.id.b3f);
            View deleteView = view.findViewById(R.id.z2);
            this.deleteIcon = (ImageView) deleteView;
            View containerView = view.findViewById(R.id.ak1);
            this.container = (ContainerLayout) containerView;
        }

        public final ImageView getDeleteIcon() {
            return this.deleteIcon;
        }

        public final ContainerLayout getContainer() {
            return this.container;
        }

        /**
         * A selected row shows the delete icon and the action text. An unselected row hides them
         * but keeps their space (INVISIBLE). The icon and label then depend on the item type.
         */
        public final void bind(OperationItem data, BackgroundLayerElement backgroundElement) {
            boolean selected;
            if (data == null) {
                selected = false;
            } else {
                Boolean isChecked = data.isSelected();
                if (isChecked == null) {
                    selected = false;
                } else {
                    boolean boolChecked = isChecked.booleanValue();
                    selected = boolChecked;
                }
            }
            if (selected) {
                this.deleteIcon.setVisibility(View.VISIBLE);
                this.actionText.setVisibility(View.VISIBLE);
                this.actionText.setText(R.string.ey);
                // The action text is emptied only when the background element's mode is 1 and this
                // row's layer options kind is 1.
                if (backgroundElement != null && data.getLayer() != null && backgroundElement.mode == 1 && data.getLayer().getOptions().kind == 1) {
                    this.actionText.setText("");
                }
            } else {
                this.deleteIcon.setVisibility(View.INVISIBLE);
                this.actionText.setVisibility(View.INVISIBLE);
            }
            // Holders are reused, so the icon background is reset on every bind. Layer rows that
            // have a bitmap then replace it with their own drawable.
            this.icon.setBackground(ContextCompat.getDrawable(this.icon.getContext(),R.color.ev));
            boolean isData = data != null;
            Integer type = null;
            if (isData) {
                type = data.getType();
            }
            if (type != null) {
                if (type == 1) {
                    // A background row shows its bitmap if one is set, otherwise a placeholder
                    // drawable.
                    if (data.getBackgroundElement() != null && data.getBackgroundElement().getBitmap() != null) {
                        this.icon.setImageBitmap(data.getBackgroundElement().getBitmap());
                    } else {
                        this.icon.setImageResource(R.drawable.ako);
                    }
                    TextView textView = this.label;
                    textView.setText(textView.getContext().getString(R.string.cr));
                } else if (type == 2) {
                    if (data.getLayer() != null && data.getLayer().getLayerBitmap() != null) {
                        this.icon.setImageBitmap(data.getLayer().getLayerBitmap());
                        this.icon.setBackground(ContextCompat.getDrawable(this.icon.getContext(),R.drawable.akq));
                    } else {
                        this.icon.setImageResource(R.drawable.a4i);
                    }
                    // An empty or null layer text falls back to a string resource.
                    boolean isEmpty = TextUtils.isEmpty(data.getText());
                    TextView textView1 = null;
                    if (!isEmpty) {
                        textView1 = this.label;
                        textView1.setText(data.getText());
                    } else {
                        textView1 = this.label;
                        textView1.setText(textView1.getContext().getString(R.string.abb));
                    }
                } else if (type == 3) {
                    // Type 3 rows hide the delete icon and the action text even when flagged
                    // selected, overriding the visibility set above.
                    this.deleteIcon.setVisibility(View.INVISIBLE);
                    this.actionText.setVisibility(View.INVISIBLE);
                    this.icon.setImageResource(R.drawable.akp);
                    String string = this.label.getContext().getString(R.string.ai);
                    // The label is two string resources joined with nothing between them.
                    String str = string + this.label.getContext().getString(R.string.abb);
                    this.label.setText(str);
                }
            }
        }
    }

    /**
     * With no listener, clicks still update the selection but report nothing.
     */
    public final void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Positions outside 0 to itemCount - 1, including the -1 start value, are ignored. A valid row
     * is unflagged and redrawn.
     */
    public final void deselectItem(int position) {
        boolean selected;
        if (position >= 0 && position < getItemCount()) {
            selected = true;
        } else {
            selected = false;
        }
        if (selected) {
            List<? extends OperationItem> list = this.items;
            if (list != null) {
                OperationItem operationItem = list.get(position);
                operationItem.setSelected(false);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Moves the selection to match an outside choice. The current row is always cleared first. If
     * both arguments are null, the method returns at that point and nothing is selected.
     */
    public final void selectItem(Layer layer, BackgroundLayerElement backgroundElement) {
        int next;
        deselectItem(this.selectedPosition);
        if (layer == null) {
            if (backgroundElement == null) {
                return;
            }
        }

        int itemCount = getItemCount();

        // A background element takes precedence and selects row 0, the same row that
        // onBindViewHolder reads the background from.
        if (backgroundElement != null) {
            this.selectedPosition = 0;
        } else if (layer != null && this.items != null && itemCount > 0) {
            int index = 0;
            // Linear scan using null-safe equals; the first matching layer wins. Example: with
            // items [bg, L1, L2] and layer L2, index runs 0, 1, 2 and selectedPosition becomes 2.
            do {
                next = index + 1;
                OperationItem operationItem = this.items.get(index);
                if (Intrinsics.areEqual(operationItem.getLayer(), layer)) {
                    this.selectedPosition = index;
                    break;
                } else {
                    index = next;
                }
            } while (next < itemCount);
        }
        int position = this.selectedPosition;
        // The range check guards against -1 and against an index left over from a longer list.
        if (position >= 0 && position < getItemCount() && this.items != null) {
            this.items.get(this.selectedPosition).setSelected(true);
            notifyItemChanged(this.selectedPosition);
        }

    }

    @Override
    public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0r, parent, false);
        return new OperationViewHolder(view);
    }

    /**
     * Stores the caller's list reference and rebinds every row. selectedPosition is not reset.
     */
    public final void setItems(List<? extends OperationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Set through setListener; it may stay null.
     */
    public OnItemActionListener listener;

    public interface OnItemActionListener {
        // i: 0 = click without a new selection, 1 = item newly selected, 2 = delete clicked
        void onOperationClick(int i, OperationItem operationItem);
    }
}
