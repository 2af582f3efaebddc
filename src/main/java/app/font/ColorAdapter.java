/*
 * Binds a list of color ints to rows that each show one color swatch, and tracks a single selected
 * row by its position. A click stores that row's position as the selection, rebinds every row so
 * only that row is drawn selected, and passes the row's color to the registered listener. setData
 * swaps in the list and selectColor sets the selection from a color value, but neither refreshes
 * the rows, so the caller follows them with notifyDataSetChanged or a similar call.
 */
package app.font;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.abc.camera.text.widget.TextColorView;

import java.util.ArrayList;
import java.util.Collection;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The backing list may be null, and getItemCount then reports 0.
     */
    public ArrayList<Integer> colors;
    /**
     * -1 means no row is selected, since no adapter position equals it.
     */
    public int selectedPosition = -1;
    /**
     * Optional; when null, clicks still move the selection but report nothing.
     */
    public ColorSelectListener fontColorSelectListener;

    @Override
    public int getItemCount() {
        Collection collection = (Collection)this.colors;
        return !(collection == null || collection.isEmpty()) ? this.colors.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            ArrayList list = this.colors;
            // A null entry leaves the swatch background as the recycled view had it, but the row
            // can still be selected.
            final Integer color = list == null ? null : (Integer) list.get(position);
            TextColorView colorView = ((ColorViewHolder) holder).getColorView();
            if (color != null) {
                if (colorView != null) {
                    colorView.setContentBackgroundColor(color );
                }
            }
            if (colorView != null) {
                // Set on every bind so a recycled view does not keep another row's selected state.
                colorView.setSelected(this.selectedPosition == position);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    ColorAdapter adapter = ColorAdapter.this;
                    // This is the position captured at bind time, and it stays current because the
                    // click triggers a full rebind that replaces every listener.
                    int value = position;
                    adapter.selectedPosition = value;
                    // Rebinds all rows so the old selection is cleared and the new one is drawn.
                    ColorAdapter.this.notifyDataSetChanged();
                    // A null entry selects the row but sends no color.
                    if (color != null) {
                        value = color;
                        ColorSelectListener listener = ColorAdapter.this.fontColorSelectListener;
                        if (listener != null) {
                            listener.onColorSelect(value);
                        }
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_item_view, parent, false);
        return new ColorViewHolder(itemView);
    }


    public final void setData(ArrayList<Integer> colors) {
        // When a different list comes in, the old list object is emptied in place, so anyone still
        // holding it sees it empty; passing the same list again keeps its contents.
        if (this.colors != null && this.colors != colors) {
            ArrayList list = this.colors;
            list.clear();
        }

        this.colors = colors;
    }

    public final void setFontColorSelectListener(ColorSelectListener fontColorSelectListener) {
        this.fontColorSelectListener = fontColorSelectListener;
    }

    // Marks the first entry with the given color as selected; nothing changes if none matches.
    public final void selectColor(@ColorInt int color) {
        if (this.getItemCount() > 0) {
            int index = 0;
            ArrayList list = this.colors;
            int last = list.size() - 1;
            if (0 <= last) {
                int current;
                while(true) {
                    current = index++;
                    ArrayList items = this.colors;
                    Integer value = (Integer)items.get(current);
                    // value == color unboxes the Integer, so entries are compared by int value,
                    // not identity; for example, with colors [A, B, B], searching for B sets
                    // selectedPosition to 1.
                    if (value != null && value == color) {
                        this.selectedPosition = current;
                        break;
                    }

                    // Reaching the last index without a match returns and leaves selectedPosition
                    // unchanged.
                    if (current == last) {
                        return;
                    }
                }


            }
        }

    }


    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
        public  TextColorView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null if the layout lacks this id, and binding checks for null
            // before using the view.
            this.colorView = (TextColorView)itemView.findViewById(R.id.tc_view);
        }

        public final TextColorView getColorView() {
            return this.colorView;
        }
    }
}
