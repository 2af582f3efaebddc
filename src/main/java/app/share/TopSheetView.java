/*
 * Wraps the RecyclerView rv_top_sheet and keeps a list of TopSheetItem entries that it mirrors
 * into a CameraTopSheetAdapter. setup must run first with an ElementManager: it fills the list,
 * sizes the sheet and installs the layout manager, and show then hands the list to the adapter.
 * While a view is dragged, ensureElementVisible and moveElementToView insert or move a
 * placeholder, which is the first item reporting isHidden, to the cell under the view's centre.
 * replaceElement or removeTempElement then resolve that placeholder. Each mutation calls
 * replaceItems on the adapter before the matching notify call.
 */
package app.share;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import app.camera.element.CameraTopSheetAdapter;
import app.camera.element.CenterSnapHelper;
import app.camera.element.ElementManager;
import app.camera.element.ItemClickWrapper;
import app.camera.element.ItemLongClickWrapper;
import app.camera.element.TopSheetItem;
import app.camera.element.TopSheetLayoutManager;
import app.camera.element.TopSheetScrollListener;
import app.ad.util.DisplayUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class TopSheetView extends ConstraintLayout {
   /**
    * Created in the constructor, but every use null-checks it before touching the adapter.
    */
   public CameraTopSheetAdapter adapter;
   /**
    * Set by show after the first load, so later show calls only change visibility; nothing in this
    * class clears it.
    */
   public boolean dataLoaded;
   /**
    * Stays null until setup runs; without it the rect helpers below return empty rects.
    */
   public ElementManager elementHelper;
   /**
    * Model list passed to the adapter; searches for a placeholder always stop at the first hidden
    * item.
    */
   public final ArrayList<TopSheetItem> items;
   /**
    * Time of the last accepted moveElementToView call, used for its throttle.
    */
   public long lastScrollTime;
   /**
    * Starts at the origin, with the helper's width and the element height plus dpToPx(8);
    * containsRect and containsPoint test against it.
    */
   public final RectF sheetRect;
   /**
    * Cell padding used when five or fewer items are shown.
    */
   public final int smallSpacing;
   /**
    * Tighter padding used once there are more than five items.
    */
   public final int tightSpacing;
   /**
    * Returned by clickListenerOf so code outside the view can read it.
    */
   public OnClickListener elementClickListener;
   public OnLongClickListener elementLongClickListener;

   public TopSheetView(Context ctx, AttributeSet attrs) {
      super(ctx, attrs);
      this.sheetRect = new RectF();
      this.items = new ArrayList<>();
      Context context = this.getContext();
      this.tightSpacing = DisplayUtils.dpToPx(context, 6.0F);
      context = this.getContext();
      this.smallSpacing = DisplayUtils.dpToPx(context, 10.0F);
      // Inflates layout a41 with this view as its parent, so rv_top_sheet is found on this view.
      LayoutInflater.from(this.getContext()).inflate(R.layout.a41, this);
      CameraTopSheetAdapter sheetAdapter = new CameraTopSheetAdapter();
      // The wrappers receive this sheet, and the static listener accessors below let them reach
      // its listeners.
      sheetAdapter.setOnItemClickListener(new ItemClickWrapper(this));
      sheetAdapter.setOnItemLongClickListener(new ItemLongClickWrapper(this));
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
      if (recyclerView != null) {
         recyclerView.setAdapter(sheetAdapter);
      }

      Unit unit = Unit.INSTANCE;
      this.adapter = sheetAdapter;
      // Attaches the snap helper and scroll listener only when the list exists in the inflated
      // layout.
      RecyclerView sheetList = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
      if (sheetList != null) {
         (new CenterSnapHelper()).attachToRecyclerView(sheetList);
         sheetList.addOnScrollListener(new TopSheetScrollListener(this));
      }

   }

   /**
    * A mask with bit 2 set forces includeItemGap to true whatever was passed: ensureElementVisible
    * passes false with mask 2, and 2 & 2 is 2, so the gap is included. marker is ignored.
    */
   public static View findViewAtCenter$default(TopSheetView sheet, Rect touchedBounds, boolean includeItemGap, int mask, Object marker) {
      if ((mask & 2) != 0) {
         includeItemGap = true;
      }

      return sheet.findViewAtCenter(touchedBounds, includeItemGap);
   }

   public static final View.OnLongClickListener longClickListenerOf(TopSheetView sheet) {
      return sheet.elementLongClickListener;
   }

   public static final CameraTopSheetAdapter adapterOf(TopSheetView sheet) {
      return sheet.adapter;
   }

   public static final boolean isPositionVisible(TopSheetView sheet, int position) {
      return sheet.isItemMostlyVisible(position);
   }

   public static final View.OnClickListener clickListenerOf(TopSheetView sheet) {
      return sheet.elementClickListener;
   }

   // With exactly five items the list is reset to the start; otherwise only the first or last position is scrolled to.
   public static final void scrollToItem$lambda$0(TopSheetView sheet, int position) {
      RecyclerView recyclerView = (RecyclerView)sheet.findViewById(R.id.rv_top_sheet);
      // itemCount stays null when the list or its layout manager is missing, which falls through
      // to the position branch.
      Integer itemCount = null;
      if (recyclerView != null) {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         if (layoutManager != null) {
            itemCount = layoutManager.getItemCount();
         }
      }

      if (itemCount != null && itemCount == 5) {
         recyclerView = (RecyclerView)sheet.findViewById(R.id.rv_top_sheet);
         if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
         }
      } else if (position == 0 || position == CollectionsKt.getLastIndex(sheet.items)) {
         recyclerView = (RecyclerView)sheet.findViewById(R.id.rv_top_sheet);
         if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
         }
      }
   }

   /**
    * Returns the visible rect of the first hidden item, or null when there is no hidden item or
    * its view is not laid out; without a helper the rect is empty.
    */
   public final Rect getTempDataRect() {
      Iterator<TopSheetItem> iterator = this.items.iterator();

      // tempIndex counts the items before the first hidden one; items [a, b, hidden] give 2.
      int tempIndex = 0;
      while(true) {
         if (!iterator.hasNext()) {
            tempIndex = -1;
            break;
         }

         if (iterator.next().isHidden()) {
            break;
         }

         tempIndex++;
      }

      Rect rect;
      if (tempIndex == -1) {
         rect = null;
      } else {
         View tempView = this.findViewAt((RecyclerView)this.findViewById(R.id.rv_top_sheet), tempIndex);
         if (tempView == null) {
            rect = null;
         } else {
            rect = new Rect();
            ElementManager helper = this.elementHelper;
            if (helper != null) {
               helper.computeVisibleRect(tempView, rect);
            }
         }
      }

      return rect;
   }

   public final RectF getTopSheetRectF() {
      return this.sheetRect;
   }

   public final void setElementClickListener(OnClickListener listener) {
      this.elementClickListener = listener;
   }

   public final void setElementLongClickListener(OnLongClickListener listener) {
      this.elementLongClickListener = listener;
   }

   /**
    * Rebuilds everything from the helper, so calling it again replaces the items and the layout
    * manager.
    */
   public final void setup(ElementManager elementHelper) {
      if (elementHelper == null) {
         throw new NullPointerException("elementHelper must not null ");
      } else {
         this.elementHelper = elementHelper;
         this.items.clear();
         Collection<TopSheetItem> activeElements = elementHelper.getActiveElements();
         if (!activeElements.isEmpty()) {
            this.items.addAll(activeElements);
         }

         RectF rect = this.sheetRect;
         float totalWidth = (float)elementHelper.getWidth();
         float elementSize = elementHelper.getHeightValue();
         Context context = this.getContext();
         // With an element height of 120 and dpToPx returning 16, the sheet rect is 136 high.
         rect.set(0.0F, 0.0F, totalWidth, elementSize + DisplayUtils.dpToPx(context, 8.0F));
         // Needs layout params to already exist, meaning the view has been added to a parent.
         this.getLayoutParams().height = (int)this.sheetRect.height();
         CameraTopSheetAdapter sheetAdapter = this.adapter;
         if (sheetAdapter != null) {
            ElementManager helper = this.elementHelper;
            int size;
            // The helper was just assigned a non-null value, so size takes the height value here.
            if (helper == null) {
               size = 0;
            } else {
               size = helper.getHeightValue();
            }

            // Cells are given the element height as their width.
            sheetAdapter.setElementWidth(size);
            sheetAdapter.setPadding(this.smallSpacing);
         }

         RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
         if (recyclerView != null) {
            recyclerView.setLayoutManager(new TopSheetLayoutManager(this.getContext(), elementHelper));
         }

      }
   }

   /**
    * The adapter stores dy for cells bound later, while attached ElementIconView children are
    * animated directly with both values.
    */
   public final void dispatchScroll(float dx, float dy) {
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
      if (recyclerView != null) {
         CameraTopSheetAdapter sheetAdapter = this.adapter;
         if (sheetAdapter != null) {
            sheetAdapter.setElementRotation(dy);
         }

         // Only children currently attached are reached, not every adapter position.
         if (recyclerView.getChildCount() != 0) {
            int index = 0;
            int childCount = recyclerView.getChildCount();
            if (childCount > 0) {
               int next;
               do {
                  next = index + 1;
                  View child = recyclerView.getChildAt(index);
                  if (child != null && child instanceof ElementIconView) {
                     ((ElementIconView)child).animateRotation(dx, dy);
                  }

                  index = next;
               } while(next < childCount);
            }

         }
      }
   }

   /**
    * Returns false for a null element or when no placeholder exists; otherwise it puts the element
    * in the placeholder's slot and renumbers the list.
    */
   public final boolean replaceElement(TopSheetItem element) {
      if (element == null) {
         return false;
      } else {
         Iterator<TopSheetItem> iterator = this.items.iterator();

         int tempIndex = 0;
         while(true) {
            if (!iterator.hasNext()) {
               tempIndex = -1;
               break;
            }

            if (iterator.next().isHidden()) {
               break;
            }

            tempIndex++;
         }

         if (tempIndex == -1) {
            return false;
         } else {
            // The element is marked not hidden when it takes the placeholder's slot.
            element.hidden = false;
            element.setPosition(tempIndex);
            this.items.set(tempIndex, element);
            CameraTopSheetAdapter sheetAdapter = this.adapter;
            if (sheetAdapter != null) {
               // The adapter gets the updated list before the change notice, so the rebind sees
               // the new element.
               sheetAdapter.replaceItems(this.items);
               sheetAdapter.notifyItemChanged(tempIndex);
            }

            // Every item's position is rewritten to its list index.
            int position = 0;
            int size = this.items.size();
            if (size > 0) {
               int next;
               do {
                  next = position + 1;
                  this.items.get(position).setPosition(position);
                  position = next;
               } while(next < size);
            }

            return true;
         }
      }
   }

   /**
    * Removes only the first hidden item; does nothing when none exists.
    */
   public final void removeTempElement() {
      Iterator<TopSheetItem> iterator = this.items.iterator();

      int tempIndex = 0;
      while(true) {
         if (!iterator.hasNext()) {
            tempIndex = -1;
            break;
         }

         if (iterator.next().isHidden()) {
            break;
         }

         tempIndex++;
      }

      if (tempIndex != -1) {
         this.items.remove(tempIndex);
         CameraTopSheetAdapter sheetAdapter = this.adapter;
         if (sheetAdapter != null) {
            sheetAdapter.replaceItems(this.items);
            sheetAdapter.notifyItemRemoved(tempIndex);
            // Rebinds every cell after the gap: removing index 2 from 6 items leaves 5, so the
            // range is (2, 3).
            sheetAdapter.notifyItemRangeChanged(tempIndex, this.items.size() - tempIndex);
         }

      }
   }

   /**
    * Loads the adapter only once and only when items exist, so a call made while the list is empty
    * tries again next time.
    */
   public final void show() {
      if (!this.dataLoaded && !this.items.isEmpty()) {
         CameraTopSheetAdapter sheetAdapter = this.adapter;
         if (sheetAdapter != null) {
            int padding;
            // Above five items the tighter padding is used: 6 items get tightSpacing and 5 get
            // smallSpacing.
            if (this.items.size() > 5) {
               padding = this.tightSpacing;
            } else {
               padding = this.smallSpacing;
            }

            sheetAdapter.setPadding(padding);
            sheetAdapter.setItems(this.items);
         }

         this.dataLoaded = true;
      }

      this.setVisibility(View.VISIBLE);
   }

   /**
    * True when the view at position shows at least 80% of the element height in width; 100 needs
    * 80 visible pixels. Returns false when the view or helper is missing.
    */
   public final boolean isItemMostlyVisible(int position) {
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
      Integer elementSize = null;
      View itemView;
      if (recyclerView != null) {
         RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
         if (layoutManager != null) {
            itemView = layoutManager.findViewByPosition(position);
         } else {
            itemView = null;
         }
      } else {
         itemView = null;
      }

      if (itemView == null) {
         return false;
      } else {
         ElementManager helper = this.elementHelper;
         if (helper != null) {
            elementSize = helper.getHeightValue();
         }

         if (elementSize == null) {
            return false;
         } else {
            int size = elementSize;
            Rect visibleRect = new Rect();
            itemView.getLocalVisibleRect(visibleRect);
            boolean mostlyVisible;
            if ((double)visibleRect.width() >= (double)size * 0.8D) {
               mostlyVisible = true;
            } else {
               mostlyVisible = false;
            }

            return mostlyVisible;
         }
      }
   }

   /**
    * Returns false for null and true only when the rect lies fully inside sheetRect.
    */
   public final boolean containsRect(RectF rect) {
      boolean notContained = false;
      boolean contained = notContained;
      if (rect != null) {
         if (this.sheetRect.contains(rect)) {
            contained = true;
         } else {
            contained = notContained;
         }
      }

      return contained;
   }

   /**
    * Moves an item by adjacent swaps so the items between shift by one. For 1 to 4 the swaps are
    * (1,2), (2,3), (3,4); for 4 to 1, stop is 2 and the swaps are (4,3), (3,2), (2,1).
    */
   public final void moveItem(int from, int to) {
      int index;
      int previous;
      int next;
      if (from < to) {
         if (from < to) {
            index = from;

            do {
               next = index + 1;
               Collections.swap(this.items, index, next);
               index = next;
            } while(next < to);
         }
      } else {
         int stop = to + 1;
         // When from equals to, stop exceeds from and no swap happens, though the move notice
         // below is still sent.
         if (stop <= from) {
            index = from;

            while(true) {
               previous = index;
               index = index - 1;
               Collections.swap(this.items, previous, index);
               if (previous == stop) {
                  break;
               }
            }
         }
      }

      CameraTopSheetAdapter sheetAdapter = this.adapter;
      if (sheetAdapter != null) {
         sheetAdapter.replaceItems(this.items);
         sheetAdapter.notifyItemMoved(from, to);
         // Posted so the scroll runs after the move has been laid out.
         this.post(() -> scrollToItem$lambda$0(this, to));
      }

      // Positions are renumbered after the swaps, so every item matches its new index.
      int position = 0;
      int size = this.items.size();
      if (size > 0) {
         do {
            next = position + 1;
            this.items.get(position).setPosition(position);
            position = next;
         } while(next < size);
      }

   }

   /**
    * Finds the item whose id matches and sends a change notice with payload 1 at that index.
    */
   public final void notifyElementChanged(TopSheetItem element) {
      Iterator<TopSheetItem> iterator = this.items.iterator();

      int index = 0;
      while(true) {
         if (!iterator.hasNext()) {
            index = -1;
            break;
         }

         if (iterator.next().getId() == element.getId()) {
            break;
         }

         index++;
      }

      CameraTopSheetAdapter sheetAdapter = this.adapter;
      if (sheetAdapter != null) {
         sheetAdapter.notifyItemChanged(index, 1);
      }

   }

   /**
    * Prefers the layout manager's item count and falls back to the attached child count; null
    * gives 0.
    */
   public final int itemCountOf(RecyclerView $this$itemCountOf) {
      if ($this$itemCountOf == null) {
         return 0;
      } else {
         RecyclerView.LayoutManager layoutManager = $this$itemCountOf.getLayoutManager();
         Integer itemCount;
         if (layoutManager == null) {
            itemCount = null;
         } else {
            itemCount = layoutManager.getItemCount();
         }

         int count;
         if (itemCount == null) {
            count = $this$itemCountOf.getChildCount();
         } else {
            count = itemCount;
         }

         return count;
      }
   }

   /**
    * Walks positions in order and returns the first view whose rect covers the touched rect's
    * centerX at the item's own centerY, so only horizontal position decides the hit.
    */
   public final View findViewAtCenter(Rect touchedBounds, boolean includeItemGap) {
      RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_top_sheet);
      if (recyclerView == null) {
         return null;
      } else {
         Rect itemRect = new Rect();
         int spacing;
         if (this.itemCountOf(recyclerView) > 5) {
            spacing = this.tightSpacing;
         } else {
            spacing = this.smallSpacing;
         }

         int index = 0;

         View child;
         int next;
         for(int count = this.itemCountOf(recyclerView); index < count; index = next) {
            next = index + 1;
            child = this.findViewAt(recyclerView, index);
            if (child != null) {
               ElementManager helper = this.elementHelper;
               if (helper != null) {
                  // The same rect is reused and overwritten for each child.
                  helper.computeVisibleRect(child, itemRect);
               }

               // Except for the first item, the left edge is pushed back by twice the spacing, so
               // the gap before a cell counts as that cell: with spacing 10 a left edge of 200
               // becomes 180.
               if (includeItemGap && index != 0) {
                  this.shiftLeft(itemRect, spacing * 2);
               }

               if (itemRect.contains(touchedBounds.centerX(), itemRect.centerY())) {
                  return child;
               }
            }
         }

         return null;
      }
   }

   /**
    * Keeps a placeholder under the dragged view: it moves an existing placeholder or inserts a new
    * item at the cell under the view's centre.
    */
   public final void ensureElementVisible(View view) {
      if (view == null) {
         return;
      }
      Rect currentRect = this.getInsetRect(view);
      int tempIndex = -1;
      for (int i = 0; i < this.items.size(); i++) {
         if (this.items.get(i).isHidden()) {
            tempIndex = i;
            break;
         }
      }

      if (tempIndex != -1) {
         View tempView = this.findViewAt((RecyclerView) this.findViewById(R.id.rv_top_sheet), tempIndex);
         if (tempView == null) return;

         Rect tempRect = new Rect();
         ElementManager eleHandle = this.elementHelper;
         if (eleHandle != null) {
            eleHandle.computeVisibleRect(tempView, tempRect);
         }

         // The placeholder moves only once the dragged rect reaches past its left or right edge.
         if (currentRect.left < tempRect.left || currentRect.right > tempRect.right) {
            View spacingView = findViewAtCenter$default(this, currentRect, false, 2, null);
            int nearestIndex = 0;
            if (spacingView == null) {
               // With no cell under the centre, the placeholder goes to the last index.
               nearestIndex = CollectionsKt.getLastIndex(this.items);
            } else {
               RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_sheet);
               // Uses the adapter position here, and returns when the view has none.
               nearestIndex = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(spacingView);
               if (nearestIndex == -1) return;
            }
            if (tempIndex != nearestIndex) {
               this.moveItem(tempIndex, nearestIndex);
            }
         }
      } else {
         View spacingView = findViewAtCenter$default(this, currentRect, false, 2, null);
         int nearestIndex = 0;
         if (spacingView == null) {
            // With no cell under the centre, the new item is appended at the end.
            TopSheetItem tempItem = new TopSheetItem(true);
            this.items.add(tempItem);
            nearestIndex = this.items.size() - 1;
         } else {
            RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_top_sheet);
            // Uses the layout position here; -1 means the view is not in the layout, and the
            // insert is abandoned.
            nearestIndex = recyclerView == null ? -1 : recyclerView.getChildLayoutPosition(spacingView);
            if (nearestIndex == -1) return;

            TopSheetItem tempItem = new TopSheetItem(true);
            this.items.add(nearestIndex, tempItem);
         }

         CameraTopSheetAdapter adapter = this.adapter;
         if (adapter != null) {
            adapter.replaceItems(this.items);
            adapter.notifyItemInserted(nearestIndex);
            // Rebinds from the insertion point to the end, because every later item has shifted by
            // one.
            adapter.notifyItemRangeChanged(nearestIndex, this.items.size() - nearestIndex);
         }
      }
   }


   /**
    * Looks up the view by adapter position and falls back to getChildAt, which indexes only the
    * attached children.
    */
   public final View findViewAt(RecyclerView rv, int position) {
      if (rv == null) {
         return null;
      } else {
         View found;
         lookup: {
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager != null) {
               found = layoutManager.findViewByPosition(position);
               if (found != null) {
                  break lookup;
               }
            }

            found = rv.getChildAt(position);
         }

         return found;
      }
   }

   /**
    * Changes the rect in place, widening it to the left by offset.
    */
   public final void shiftLeft(Rect $this$shiftLeft, int offset) {
      $this$shiftLeft.left -= offset;
   }

   /**
    * Finds the element with indexOf, which uses equals; an element that is null or not in the list
    * leaves everything unchanged.
    */
   public final void removeElement(TopSheetItem element) {
      if (element == null) {
         return;
      }
      int index = this.items.indexOf(element);
      if (index == -1) {
         return;
      }

      this.items.remove(index);
      CameraTopSheetAdapter adapter = this.adapter;
      if (adapter != null) {
         adapter.replaceItems(this.items);
         adapter.notifyItemRemoved(index);
         adapter.notifyItemRangeChanged(index, this.items.size() - index);
      }
   }

   /**
    * Returns the visible rect of the element's view, or null when the element, its index or its
    * view is missing.
    */
   public final Rect getElementRect(TopSheetItem element) {
      if (element == null) {
         return null;
      }
      int index = this.items.indexOf(element);
      if (index == -1) {
         return null;
      }

      View targetView = this.findViewAt((RecyclerView) this.findViewById(R.id.rv_top_sheet), index);
      if (targetView == null) {
         return null;
      }

      Rect rect = new Rect();
      ElementManager eleHand = this.elementHelper;
      if (eleHand != null) {
         eleHand.computeVisibleRect(targetView, rect);
      }

      // When the rect is not square, has width, and the view's left is not 0, the horizontal edges
      // are replaced by the view's own left and right in its parent.
      if (rect.width() != rect.height() && rect.width() != 0 && targetView.getLeft() != 0) {
         rect.left = targetView.getLeft();
         rect.right = targetView.getRight();
      }

      return rect;
   }

   public final void moveElementToView(View view, TopSheetItem element) {
      // Ignore calls arriving less than 150 ms after the previous one.
      if (System.currentTimeMillis() - this.lastScrollTime < 150L) {
         return;
      } else {
         this.lastScrollTime = System.currentTimeMillis();
         if (view == null) {
            return;
         }
         Rect currentRect = this.getInsetRect(view);
         // An inset rect can be empty: a width of 100 insets 25 on each side, so any height up to
         // 50 leaves nothing.
         if (currentRect.isEmpty()) {
            return;
         }
         int tempIndex = -1;
         for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).isHidden()) {
               tempIndex = i;
               break;
            }
         }
         if (tempIndex == -1) {
            // Without a placeholder, the element itself is the item to move.
            tempIndex = CollectionsKt.indexOf(this.items, element);
         }
         if (tempIndex == -1) {
            return;
         }

         View spacingView = this.findViewAtCenter(currentRect, false);
         if (spacingView == null) {
            return;
         }

         RecyclerView rv = (RecyclerView) this.findViewById(R.id.rv_top_sheet);
         Integer targetIndex = rv == null ? null : rv.getChildLayoutPosition(spacingView);
         // Null only when the list is missing; -1 from the layout lookup is filtered below.
         if (targetIndex == null) return;

         if (targetIndex != -1 && tempIndex != targetIndex) {
            this.moveItem(tempIndex, targetIndex);
         }

      }
   }

   // Visible bounds of the view shrunk on every side by a quarter of its width.
   public final Rect getInsetRect(View $this$getInsetRect) {
      Rect rect = new Rect();
      ElementManager helper = this.elementHelper;
      if (helper != null) {
         helper.computeVisibleRect($this$getInsetRect, rect);
      }

      // Width 120 gives an inset of 30 per side, leaving 60 wide and the height minus 60.
      int inset = rect.width() / 4;
      rect.inset(inset, inset);
      return rect;
   }

   /**
    * dataLoaded is left unchanged, so the next show only makes the sheet visible again.
    */
   public final void hide() {
      this.setVisibility(View.GONE);
   }

   /**
    * Tests the point against sheetRect, whose origin is 0,0.
    */
   public final boolean containsPoint(float x, float y) {
      return this.sheetRect.contains(x, y);
   }
}
