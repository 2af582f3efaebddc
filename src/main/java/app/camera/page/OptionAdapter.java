/*
 * Shows a list of PreviewOption entries as square cells in a RecyclerView and tracks which cell is
 * selected. A tap runs onItemClick, which moves the selection, tells the OnItemSelectListener
 * whether the same cell was tapped again, and redraws the list. setItems, setSelectedPosition,
 * setSelectedChecked and markAllChecked let the owner change the data or selection, and each one
 * triggers a redraw. The ViewHolder shows a checked mark only on the selected cell.
 */
package app.camera.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.Iterator;
import java.util.List;

import app.ad.util.DisplayUtils;

public final class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {
   /**
    * Receives each tap. When it is null, taps still move the selection but nobody is told.
    */
   public OnItemSelectListener listener;
   public float itemWidth;
   /**
    * Holds the selection as it was before the latest tap. Only onItemClick writes it, and it is
    * used to tell a repeat tap from a new choice.
    */
   public int previousPosition;
   /**
    * Starts at 0 (the int default), so the first row is drawn as selected before any tap or
    * setSelectedPosition call.
    */
   public int selectedPosition;
   public List<? extends PreviewOption> items;

   /**
    * Each cell takes a quarter of what is left after 52dp is subtracted from the screen width. For
    * example, a 1080 px wide screen where 52dp converts to 156 px gives (1080 - 156) / 4 = 231 px
    * per cell.
    */
   public OptionAdapter() {
      // item size: (screen width - 52dp) / 4
      this.itemWidth = (float)((DisplayUtils.getScreenWidth(AppInfoFacade.getContext()) - DisplayUtils.dp2px(AppInfoFacade.getContext(), 52.0F)) / 4);
   }

   /**
    * Stores the old selection before overwriting it, so the comparison below can tell whether the
    * tapped row was already selected.
    */
   public static final void onItemClick(final OptionAdapter adapter, final int position, final PreviewOption item, final View view) {
      adapter.previousPosition = adapter.selectedPosition;
      adapter.selectedPosition = position;
      OnItemSelectListener itemListener = adapter.listener;
      if (itemListener != null) {
         boolean reselected;
         // A second tap on the row that is already selected is reported with reselected true. For
         // example, tapping row 2 twice gives false and then true.
         if (adapter.previousPosition == position) {
            reselected = true;
         } else {
            reselected = false;
         }

         itemListener.onItemSelected(item, reselected, position);
      }

      // The whole list is redrawn because both the old and the new selected rows change their
      // checked mark.
      adapter.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      List<? extends PreviewOption> list = this.items;
      int count;
      // A list that was never set counts as empty, so the RecyclerView draws no rows.
      if (list == null) {
         count = 0;
      } else {
         count = list.size();
      }

      return count;
   }

   /**
    * Returns null only when no list is set. Otherwise it reads the row at selectedPosition
    * directly, without checking that the index is in range.
    */
   public final PreviewOption getSelectedItem() {
      List<? extends PreviewOption> list = this.items;
      PreviewOption selected;
      if (list == null) {
         selected = null;
      } else {
         selected = list.get(this.selectedPosition);
      }

      return selected;
   }

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   @Override
   public void onBindViewHolder(OptionAdapter.ViewHolder holder, int position) {
      final List<? extends PreviewOption> list = this.items;
      PreviewOption item;
      if (list == null) {
         item = null;
      } else {
         item = (PreviewOption)list.get(position);
      }

      // Rows whose entry is null are left as they were drawn before, and no click listener is
      // attached to them.
      if (item != null) {
         boolean selected;
         if (this.selectedPosition == position) {
            selected = true;
         } else {
            selected = false;
         }

         holder.bind(item, selected);
         final PreviewOption clicked = item;
         // The position and item are captured at bind time. The listener is replaced on every
         // rebind, so the full refreshes after each change keep the captured position current.
         holder.getContainerView().setOnClickListener(view -> OptionAdapter.onItemClick(this, position, clicked, view));
      }
   }

   @Override
   public OptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating against the parent without attaching gives the view RecyclerView layout params,
      // which the ViewHolder then resizes.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a2i, parent, false);
      int size = (int)this.itemWidth;
      return new OptionAdapter.ViewHolder(itemView, size);
   }

   /**
    * Replaces the data but leaves selectedPosition unchanged, so the selection keeps its index in
    * the new list.
    */
   public final void setItems(List<? extends PreviewOption> items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   public final void setListener(OnItemSelectListener listener) {
      this.listener = listener;
   }

   /**
    * Sets the checked flag only on the selected entry, and only when its index lies within 0 to
    * getItemCount() - 1. Just that one row is redrawn.
    */
   public final void setSelectedChecked(boolean checked) {
      int count = this.getItemCount();
      int inRange;
      if (0 <= this.selectedPosition && this.selectedPosition < count) {
         inRange = 1;
      } else {
         inRange = 0;
      }

      if (inRange != 0) {
         List<? extends PreviewOption> list = this.items;
         PreviewOption selected;
         if (list == null) {
            selected = null;
         } else {
            selected = (PreviewOption)list.get(this.selectedPosition);
         }

         if (selected != null) {
            selected.setChecked(checked);
            this.notifyItemChanged(this.selectedPosition);
         }
      }

   }

   /**
    * An index outside 0 to getItemCount() - 1 is ignored and nothing is redrawn. With an empty or
    * unset list, every index is ignored.
    */
   public final void setSelectedPosition(int position) {
      int count = this.getItemCount();
      int inRange;
      if (0 <= position && position < count) {
         inRange = 1;
      } else {
         inRange = 0;
      }

      if (inRange != 0) {
         this.selectedPosition = position;
         this.notifyDataSetChanged();
      }

   }

   /**
    * Sets the checked flag on every entry. The list is redrawn even when no list is set.
    */
   public final void markAllChecked() {
      List<? extends PreviewOption> list = this.items;
      if (list != null) {
         Iterator<? extends PreviewOption> iterator = list.iterator();

         while(iterator.hasNext()) {
            ((PreviewOption)iterator.next()).setChecked(true);
         }
      }

      this.notifyDataSetChanged();
   }

   public static final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
      public final View checkedMark;
      public final View container;
      public final ImageView icon;
      public final View overlay;
      public final TextView title;

      public ViewHolder(View view, int width) {
         super(view);
         Object containerView = view.findViewById(R.id.ak1);
         this.container = (View)containerView;
         this.icon = (ImageView)view.findViewById(R.id.a13);
         this.checkedMark = view.findViewById(R.id.a1t);
         this.title = (TextView)view.findViewById(R.id.b0e);
         this.overlay = view.findViewById(R.id.a8f);
         // Width and height both take the same value, which makes every cell a square of the
         // adapter's computed item width.
         this.itemView.getLayoutParams().width = width;
         this.itemView.getLayoutParams().height = width;
      }

      public final View getContainerView() {
         return this.container;
      }

      public final void bind(PreviewOption item, boolean selected) {
         View mark = this.checkedMark;
         byte visibility;
         // The values 0 and 8 are Android's View.VISIBLE and View.GONE, so only the selected cell
         // shows its mark.
         if (selected) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         mark.setVisibility(visibility);
         TextView label = this.title;
         label.setText(item.getTitle());
         this.icon.setImageResource(item.getIconRes());
         // Both branches set the overlay to GONE, so the overlay ends up hidden whatever the
         // selected and checked state is.
         if (selected && !item.isChecked()) {
            View cover = this.overlay;
            visibility = 8;
            cover.setVisibility(visibility);
         } else {
            View cover = this.overlay;
            visibility = 8;
            cover.setVisibility(visibility);
         }

      }
   }

   public interface OnItemSelectListener {
      /**
       * reselected is true when the tapped position matches the one selected before the tap.
       */
      void onItemSelected(PreviewOption item, boolean reselected, int position);
   }
}
