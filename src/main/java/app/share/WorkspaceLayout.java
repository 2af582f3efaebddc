/*
 * Shows one icon child per inactive element from an ElementManager, lays each child out at its
 * element's location rect, and divides the space below workspaceBounds into fixed hit-test cells
 * grouped into top, right and left regions. setup must run first: it stores the helper, builds the
 * children, copies the workspace rect and computes the cells. The elements list and the children
 * share indices, which layout, icon refresh and the slide animations rely on. Hit testing goes
 * through findRegionAt to pick a cell, then findElementAt to look in it; icon clicks go to
 * optional listeners.
 */
package app.share;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.camera.element.ElementManager;
import app.camera.element.TopSheetItem;
import app.ad.util.DisplayUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class WorkspaceLayout extends FrameLayout implements View.OnLongClickListener, View.OnClickListener {
    public View.OnClickListener elementClickListener;
    public View.OnLongClickListener elementLongClickListener;

    /**
     * Cells built by computeRegions in a fixed order: indices 0-2 are the top row, 3-7 the right
     * column and 8-9 the left column. The group bounds are read back by these indices.
     */
    public final ArrayList<RectF> regions = new ArrayList();
    /**
     * Bounding boxes of each cell group, used by the isIn...Region checks, which require a rect to
     * lie fully inside.
     */
    public final RectF topRegion = new RectF();
    public final RectF leftRegion = new RectF();
    public final RectF rightRegion = new RectF();
    public ElementManager helper;
    /**
     * Only its bottom edge is read: every cell's top derives from it, findElementAt shifts element
     * centres down by it, and toWorkspaceRect shifts rects back up by it.
     */
    public final RectF workspaceBounds = new RectF();

    /**
     * Id that findElementAt matches through ElementFilter; it holds 0 until set.
     */
    public int tempValidRectElementId;
    /**
     * Kept index-aligned with the child views, because rebuildViews adds one child per element in
     * the same order. onLayout, updateIcon and the animations use an element's list index as its
     * child index.
     */
    public final ArrayList<TopSheetItem> elements = new ArrayList();

    /**
     * Returns a copy of the first cell in list order that contains the point, or null. Callers
     * such as toWorkspaceRect can then change the result in place without moving the stored cell.
     */
    public final RectF findRegionAt(float x, float y) {
        Iterator iterator = this.regions.iterator();

        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }

            Object candidate = iterator.next();
            RectF it = (RectF) candidate;
            if (it.contains(x, y)) {
                found = candidate;
                break;
            }
        }

        RectF match = (RectF) found;
        if (match == null) {
            return null;
        } else {
            RectF it = match;
            RectF copy = new RectF(it);
            return copy;
        }
    }

    public final boolean isInTopRegion(RectF rect) {
        if (rect == null) {
            return false;
        } else {
            return this.topRegion.contains(rect);
        }
    }

    /**
     * Only elements whose id equals tempValidRectElementId pass the filter. The first of these
     * whose location centre, shifted down by workspaceBounds.bottom into cell coordinates, lies
     * inside rect is returned; otherwise the result is null.
     */
    public final TopSheetItem findElementAt(RectF rect) {
        if (rect == null) {
            return null;
        } else {
            Object found;
            search:
            {
                Sequence candidates = SequencesKt.filter(CollectionsKt.asSequence(this.elements), new WorkspaceLayout.ElementFilter());
                Iterator iterator = candidates.iterator();

                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    TopSheetItem it = (TopSheetItem) candidate;
                    if (rect.contains(
                            (float) it.getLocation().centerX(),
                            (float) it.getLocation().centerY() + this.workspaceBounds.bottom
                    )) {
                        found = candidate;
                        break search;
                    }
                }

                found = null;
            }

            return (TopSheetItem) found;
        }
    }

    public final int getTempValidRectElementId() {
        return this.tempValidRectElementId;
    }

    public final void setTempValidRectElementId(int id) {
        this.tempValidRectElementId = id;
    }

    public final boolean isInLeftRegion(RectF rect) {
        if (rect == null) {
            return false;
        } else {
            return this.leftRegion.contains(rect);
        }
    }

    public final boolean isInRightRegion(RectF rect) {
        if (rect == null) {
            return false;
        } else {
            return this.rightRegion.contains(rect);
        }
    }

    /**
     * Throws until setup has stored a helper. Rebuilds every cell from the helper's width and
     * height value with a 20 dp spacing, then sets each group's box from its first and last cells.
     */
    public final void computeRegions() {
        ElementManager helper = this.helper;
        if (helper == null) {
            throw new NullPointerException("must invoke setup first");
        } else {
            int containerWidth = helper.getWidth();
            int elementSize = helper.getHeightValue();
            this.regions.clear();
            float spacing = DisplayUtils.dpToPx(this.getContext(), 20.0F);
            int i = 1;

            // top row: three cells below the workspace bounds
            do {
                int next = i + 1;
                RectF region = new RectF();
                // Cells start at i = 1, so the row is shifted right by one cell plus spacing. With
                // elementSize 100 and spacing 60 the cells span 160-260, 320-420 and 480-580, and
                // topRegion spans 160-580.
                region.left = (float) (i * elementSize) + (float) i * spacing;
                region.top = this.workspaceBounds.bottom;
                region.right = region.left + (float) elementSize;
                region.bottom = region.top + (float) elementSize;
                this.regions.add(region);
                i = next;
            } while (i < 4);

            RectF target = this.topRegion;
            float left = this.regions.get(0).left;
            float top = this.regions.get(0).top;
            float right = this.regions.get(2).right;
            float bottom = this.regions.get(0).bottom;
            target.set(left, top, right, bottom);
            i = 0;

            // right column: five cells along the right edge
            do {
                int next = i + 1;
                RectF region = new RectF();
                region.left = (float) containerWidth - (float) elementSize;
                // next starts at 1, so the first right cell sits one elementSize below
                // workspaceBounds.bottom, level with the top row's band below it. The five cells
                // run down to bottom + 6 * elementSize.
                region.top = this.workspaceBounds.bottom + (float) (next * elementSize);
                region.right = (float) containerWidth;
                region.bottom = region.top + (float) elementSize;
                this.regions.add(region);
                i = next;
            } while (i < 5);

            target = this.rightRegion;
            left = this.regions.get(3).left;
            top = this.regions.get(3).top;
            right = this.regions.get(3).right;
            bottom = this.regions.get(7).bottom;
            target.set(left, top, right, bottom);
            i = 0;

            // left column: two cells along the left edge
            do {
                int next = i + 1;
                RectF region = new RectF();
                region.left = 0.0F;
                // Uses the same vertical steps as the right column, so the two left cells line up
                // with the first two right cells.
                region.top = this.workspaceBounds.bottom + (float) (next * elementSize);
                region.right = (float) elementSize;
                region.bottom = region.top + (float) elementSize;
                this.regions.add(region);
                i = next;
            } while (i < 2);

            target = this.leftRegion;
            left = 0.0F;
            // Indices 8 and 9 are the two left cells just added.
            top = this.regions.get(8).top;
            right = this.regions.get(8).right;
            bottom = this.regions.get(9).bottom;
            target.set(left, top, right, bottom);
        }
    }

    /**
     * Order matters: the helper must be stored before rebuildViews, and workspaceBounds must be
     * set before computeRegions because the cell tops come from its bottom edge. A null
     * workspaceRect keeps the previous bounds.
     */
    public final void setup(ElementManager elementHelper, RectF workspaceRect) {
        if (elementHelper == null) {
            throw new NullPointerException("elementHelper must not null ");
        } else {
            this.helper = elementHelper;
            this.rebuildViews();
            if (workspaceRect != null) {
                this.workspaceBounds.set(workspaceRect);
            }

            this.computeRegions();
        }
    }

    public final void setElementClickListener(View.OnClickListener listener) {
        this.elementClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = this.elementClickListener;
        if (listener != null) {
            listener.onClick(v);
        }

    }

    public final void setElementLongClickListener(View.OnLongClickListener listener) {
        this.elementLongClickListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        View.OnLongClickListener listener = this.elementLongClickListener;
        // Without a listener the long press is reported as not handled.
        return listener != null ? listener.onLongClick(v) : false;
    }

    /**
     * Finds the element with id 20002. If there is one, sets its icon state to 0, slides this
     * layout's translationY from offsetY to 0 over 200 ms, and refreshes that element's child icon
     * when the animation ends. With no such element nothing is animated.
     */
    public final void animateIn(final float offsetY) {
        final int position;
        Iterator iterator = this.elements.iterator();
        int index = 0;

        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                TopSheetItem it = (TopSheetItem) next;
                if (it.getId() != 20002) {
                    ++index;
                    continue;
                }

                position = index;
                break;
            }

            position = -1;
            break;
        }

        int findPosition = position;
        // getOrNull returns null for the -1 not-found position, which skips the animation.
        TopSheetItem found = CollectionsKt.getOrNull(this.elements, findPosition);
        if (found == null) {
        } else {
            final TopSheetItem element = found;
            element.setIconState(0);
            Animator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{offsetY, 0.0F});
            animator.setDuration(200L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // position is the element's list index and works as a child index only while
                    // elements and children stay aligned. getChildAt returns null for an index out
                    // of range, and the null check then skips the update.
                    View child = WorkspaceLayout.this.getChildAt(position);
                    ElementIconView iconView;
                    if (child instanceof ElementIconView) {
                        iconView = (ElementIconView) child;
                    } else {
                        iconView = null;
                    }

                    ElementIconView view = iconView;
                    if (view != null) {
                        view.setIcon(element.getIcon());
                    }

                }
            });
            animator.start();
        }
    }

    /**
     * Mirrors animateIn, with icon state 1 and a slide from 0 to offsetY. animateEnd runs only
     * from onAnimationEnd, so it is never invoked when no element has id 20002.
     */
    public final void animateOut(float offsetY, final Function0<Unit> animateEnd) {
        Iterator iterator = this.elements.iterator();
        int index = 0;
        int position;

        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                TopSheetItem it = (TopSheetItem) next;
                if (it.getId() != 20002) {
                    ++index;
                    continue;
                }

                position = index;
                break;
            }

            position = -1;
            break;
        }

        int findPosition = position;
        final TopSheetItem element = CollectionsKt.getOrNull(this.elements, findPosition);
        // null return
        if (element == null) {
        } else {
            element.setIconState(1);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0F, offsetY});
            animator.setDuration(200L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    View child = WorkspaceLayout.this.getChildAt(position);
                    ElementIconView iconView;
                    if (child instanceof ElementIconView) {
                        iconView = (ElementIconView) child;
                    } else {
                        iconView = null;
                    }

                    ElementIconView view = iconView;
                    if (view != null) {
                        view.setIcon(element.getIcon());
                    }

                    animateEnd.invoke();
                }
            });
            animator.start();
        }
    }

    /**
     * Throws until a helper is set. Replaces every child and the elements list with the helper's
     * current inactive elements, one ElementIconView per element, each sized cellSize by cellSize.
     */
    public final void rebuildViews() {
        ElementManager helper = this.helper;
        if (helper == null) {
            throw new NullPointerException("must invoke setup first");
        } else {
            Collection resultElements = helper.getInactiveElements();
            View cameraView = this.getChildAt(0);
            // Read before the views are removed so the new icons keep the rotation the old first
            // child had; with no children the rotation is 0.
            float cameraRotation = cameraView == null ? 0.0F : cameraView.getRotation();
            // Removes the views without requesting a layout; the addView calls below request one.
            this.removeAllViewsInLayout();
            this.elements.clear();
            if (resultElements.isEmpty()) {
            } else {
                elements.addAll(resultElements);
                int cellSize = helper.getHeightValue();
                for (int i = 0, size = elements.size(); i < size; i++) {
                    TopSheetItem item = elements.get(i);
                    final ElementIconView element = new ElementIconView(getContext());
                    element.setElementInfo(item);
                    element.setIcon(item.getIcon());
                    // Every icon except the one with id 20002 takes the saved rotation.
                    if (item.getId() != 20002) {
                        element.setRotation(cameraRotation);
                    }
                    // Both listeners are this layout, which forwards to the externally set
                    // listeners.
                    element.setOnClickListener(this);
                    element.setOnLongClickListener(this);
                    this.addView(element, cellSize, cellSize);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        if (childCount > 0) {
            int i = 0;

            int index;
            do {
                index = i++;
                TopSheetItem found = CollectionsKt.getOrNull(this.elements, index);
                if (found == null) {
                    // In a do-while loop, continue jumps to the condition, so the loop still
                    // advances.
                    continue;
                }

                TopSheetItem item = found;
                final View view = this.getChildAt(index);
                if (view != null) {
                    view.layout(
                            item.getLocation().left, item.getLocation().top,
                            item.getLocation().right, item.getLocation().bottom
                    );
                    continue;
                }

            } while (i < childCount);

        }
    }

    /**
     * Passes the offsets to animateRotation on every ElementIconView child and skips any other
     * child.
     */
    public final void translateIcons(float offsetX, float offsetY) {
        int childCount = this.getChildCount();
        if (childCount > 0) {
            int i = 0;

            int index;
            do {
                index = i++;
                View view = this.getChildAt(index);
                if (view != null && view instanceof ElementIconView) {
                    ((ElementIconView) view).animateRotation(offsetX, offsetY);
                }
            } while (i < childCount);

        }
    }

    /**
     * Finds the list index of the element with the same id and refreshes that child's icon. When
     * the id is absent the index is -1, getChildAt returns null and nothing changes.
     */
    public final void updateIcon(TopSheetItem element) {
        {
            Iterator iterator = this.elements.iterator();
            int index = 0;

            int position;
            while (true) {
                if (iterator.hasNext()) {
                    Object next = iterator.next();
                    TopSheetItem it = (TopSheetItem) next;
                    if (it.getId() != element.getId()) {
                        ++index;
                        continue;
                    }

                    position = index;
                    break;
                }

                position = -1;
                break;
            }

            int findPosition = position;
            View child = this.getChildAt(findPosition);
            ElementIconView iconView;
            if (child instanceof ElementIconView) {
                iconView = (ElementIconView) child;
            } else {
                iconView = null;
            }
            ElementIconView view = iconView;
            if (view != null) {
                view.setIcon(element.getIcon());
            }
        }
    }

    /**
     * Changes the passed rect in place, moving it up by workspaceBounds.bottom, then rounds it
     * outward into an integer Rect. With a bottom of 1000, a top of 1050.4 becomes 50.4 and then
     * 50.
     */
    public final Rect toWorkspaceRect(RectF rectF) {
        rectF.offset(0.0F, -this.workspaceBounds.bottom);
        Rect rect = new Rect();
        rectF.roundOut(rect);
        return rect;
    }

    /**
     * Checks top, then left, then right. The rect must lie fully inside a group's bounds, so a
     * rect spanning two groups gives null.
     */
    public final String regionName(RectF region) {
        return isInTopRegion(region) ? "top" : (isInLeftRegion(region) ? "left" : (isInRightRegion(region) ? "right" : null));
    }

    /**
     * Counts elements whose location rect lies fully inside leftRegion; the negative-count check
     * fires only if the int count overflows.
     */
    private final int getInLeftLineCount() {
        Iterable items = (Iterable) this.elements;
        int count = 0;
        if (items instanceof Collection && ((Collection) items).isEmpty()) {
            return count;
        } else {
            Iterator iterator = items.iterator();

            while (true) {
                Object next;
                do {
                    while (true) {
                        if (!iterator.hasNext()) {
                            return count;
                        }

                        next = iterator.next();
                        TopSheetItem it = (TopSheetItem) next;
                        RectF region = this.leftRegion;
                        Rect location = it.getLocation();
                        if (!region.contains(new RectF(location))) {
                            break;
                        }

                        ++count;
                        if (count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                } while (count >= 0);

                throw new ArithmeticException("Count overflow has happened.");
            }
        }
    }

    /**
     * Same count as getInLeftLineCount, against rightRegion.
     */
    private final int getInRightLineCount() {
        Iterable items = (Iterable) this.elements;
        int count = 0;
        if (items instanceof Collection && ((Collection) items).isEmpty()) {
            return count;
        } else {
            Iterator iterator = items.iterator();

            while (true) {
                Object next;
                do {
                    while (true) {
                        if (!iterator.hasNext()) {
                            return count;
                        }

                        next = iterator.next();
                        TopSheetItem it = (TopSheetItem) next;
                        RectF region = this.rightRegion;
                        Rect location = it.getLocation();
                        if (!region.contains(new RectF(location))) {
                            break;
                        }

                        ++count;
                        if (count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                } while (count >= 0);

                throw new ArithmeticException("Count overflow has happened.");
            }
        }
    }

    /**
     * Same count as getInLeftLineCount, against topRegion.
     */
    private final int getInTopLineCount() {
        Iterable items = (Iterable) this.elements;
        int count = 0;
        if (items instanceof Collection && ((Collection) items).isEmpty()) {
            return count;
        } else {
            Iterator iterator = items.iterator();

            while (true) {
                Object next;
                do {
                    while (true) {
                        if (!iterator.hasNext()) {
                            return count;
                        }

                        next = iterator.next();
                        TopSheetItem it = (TopSheetItem) next;
                        RectF region = this.topRegion;
                        Rect location = it.getLocation();
                        if (!region.contains(new RectF(location))) {
                            break;
                        }

                        ++count;
                        if (count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                } while (count >= 0);

                throw new ArithmeticException("Count overflow has happened.");
            }
        }
    }

    /**
     * Returns true when the point hits no cell, or when the cell it hits holds no element that
     * passes ElementFilter.
     */
    public final boolean isOutsideElements(MotionEvent ev) {
        RectF region = this.findRegionAt(ev.getX(), ev.getY());
        return region == null ? true : this.findElementAt(region) == null;
    }

    // keeps only the element whose id matches the temporary valid rect element id
    final class ElementFilter extends Lambda implements Function1 {

        @Override
        public Object invoke(Object it) {
            return invoke((TopSheetItem) it);
        }

        /**
         * Reads the id on every call, and the sequence in findElementAt is lazy, so the filter
         * uses the value current while findElementAt iterates.
         */
        public final boolean invoke(TopSheetItem it) {
            return it.getId() == WorkspaceLayout.this.getTempValidRectElementId();
        }

        ElementFilter() {
            super(1);
        }
    }

    public WorkspaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
