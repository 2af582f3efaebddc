/*
 * Binds a list of font file names to text rows, each showing the name without its extension and
 * drawn in its own typeface. Typefaces come from Companion.getTypeface, which maps the
 * default-font string to the system bold face and sends every other name to FontCache. A click
 * stores the row position as the selection, rebinds every row, and hands the listener the row's
 * typeface and position. selectedPosition starts at 0, so the first row is drawn selected until it
 * is changed.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.text.StringsKt;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion();
    /**
     * A null list counts as empty in getItemCount.
     */
    public ArrayList<String> fonts;
    public int selectedPosition;
    /**
     * Optional; when null, clicks only move the selection.
     */
    public FontTypeFaceSelectListener fontTypeFaceSelectListener;

    @Override
    public int getItemCount() {
        Collection collection = (Collection)this.fonts;
        return !(collection == null || collection.isEmpty()) ? this.fonts.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FontViewHolder) {
            TextView textView = ((FontViewHolder)holder).getTextView();
            if (textView != null) {
                // Set on every bind so a recycled view drops a previous row's selected state.
                textView.setSelected(this.selectedPosition == position);
            }
            ArrayList list = this.fonts;
            final String item = list == null ? null : (String)list.get(position);
            if (item != null) {
                // Show the font file name without its extension
                int index = StringsKt.indexOf((CharSequence)item, ".", 0, false);
                // The name is cut at the first dot, so "Roboto.ttf" shows "Roboto" and
                // "My.Font.ttf" shows only "My"; a name with no dot is shown whole.
                if (index != -1) {
                    if (textView != null) {
                        String name = item.substring(0, index);
                        textView.setText((CharSequence)name);
                    }
                }else {
                    if (textView != null) {
                        textView.setText(item);
                    }
                }

                if (textView != null) {
                    // The typeface can be null when the name is empty or FontCache fails to load
                    // the file.
                    textView.setTypeface(Companion.getTypeface(textView.getContext(), item));
                }
            }
            // Held in a final local so the click listener can reach the holder's view for a
            // Context.
            final RecyclerView.ViewHolder holder1 = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    FontAdapter adapter = FontAdapter.this;
                    int clickedPosition = position;
                    adapter.selectedPosition = clickedPosition;
                    // Rebinds all rows so only the clicked row is drawn selected.
                    FontAdapter.this.notifyDataSetChanged();
                    if (item != null) {
                        FontTypeFaceSelectListener listener = FontAdapter.this.fontTypeFaceSelectListener;
                        if (listener != null) {
                            Companion companion = FontAdapter.Companion;
                            Context context = ((FontViewHolder) holder1).getTextView().getContext();
                            // The typeface is looked up again on each click, and for file fonts it
                            // is served from FontCache's LRU map unless it has been evicted.
                            listener.onFontSelect(companion.getTypeface(context, item), position);
                        }
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item_view, parent, false);
        return new FontViewHolder(itemView);
    }



    /**
     * A different incoming list empties the old list object in place; nothing is redrawn here, so
     * the caller must refresh the rows.
     */
    public final void setData(ArrayList<String> data) {
        if (this.fonts != null && this.fonts != data) {
            ArrayList list = this.fonts;
            list.clear();
        }
        this.fonts = data;
    }

    public final void setFontTypeFaceSelectListener(FontTypeFaceSelectListener fontTypeFaceSelectListener) {
        this.fontTypeFaceSelectListener = fontTypeFaceSelectListener;
    }


    public final void setSelectedPosition(int selectedPosition) {
        // Negative values are ignored and the current selection stays; a value past the end is
        // stored but matches no row.
        if (selectedPosition >= 0) {
            this.selectedPosition = selectedPosition;
        }

    }

    public static final class Companion {

        public Companion() {
        }

        // The default font entry uses the system bold typeface instead of a font file.
        public final Typeface getTypeface(Context context, String name) {
            Typeface typeface;
            // TextUtils.equals compares contents and treats two nulls as equal, so only the exact
            // text of the default-font string resource takes this branch.
            if (TextUtils.equals(name, context.getString(R.string.default_font))) {
                typeface = Typeface.DEFAULT_BOLD;
            } else {
                typeface = FontCache.Companion.getTypeface(context, name);
            }

            return typeface;
        }
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView)itemView.findViewById(R.id.font_view);
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    public interface FontTypeFaceSelectListener {
        /**
         * position is the adapter index of the clicked row, the same value that is stored as the
         * selection.
         */
        void onFontSelect(Typeface typeface, int position);
    }

}
