/*
 * Hosts an editable element panel made of a top sheet, a workspace and a drag layer that all share
 * the one ElementManager created in the constructor. Icon clicks pass a ClickGuard throttle and
 * get a pulse. They are then routed by item id to a handler that usually saves the item through
 * attachItem and forwards its position to the CameraEventListener. expanded tracks whether the top
 * sheet is open. toggleExpanded flips it by animating the workspace and showing or hiding the
 * sheet and spacer, and long-press dragging is allowed only while expanded. The panel also sizes
 * elements from the screen width and records its on-screen top offset once laid out.
 */
package app.share;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvorio.mmcameracts.R;

import app.camera.ClickGuard;
import app.camera.element.CameraEventListener;
import app.camera.element.ElementManager;
import app.camera.element.TopSheetItem;
import app.ad.util.DisplayUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ElementEditPanel extends FrameLayout implements View.OnLongClickListener, View.OnClickListener {
    /**
     * False until toggleExpanded first flips it. It gates long-press dragging and decides whether
     * handleClose, clearAll and collapseIfExpanded collapse first.
     */
    public boolean expanded;
    public CameraEventListener elementClickListener;
    public ElementManager elementManager;
    public TextView hintView;
    public DragLayer dragLayer;
    public TopSheetView topSheet;
    public View spacerView;
    public WorkspaceLayout workspace;
    /**
     * Global top of the panel in pixels, set by updateTopOffset; it stays 0 until a non-zero top
     * is measured.
     */
    public int topOffset;

    public ElementEditPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.a3z, this);
        // The manager must exist before initElementSize and the child setup calls below, since
        // each of them hands it on or writes to it.
        elementManager = new ElementManager(this);
        
        initElementSize();
        dragLayer = (DragLayer) findViewById(R.id.nq);
        if (dragLayer != null) {
            dragLayer.setup(this, elementManager);
        }
        
        topSheet = (TopSheetView) findViewById(R.id.nr);
        if (topSheet != null) {
            topSheet.setup(elementManager);
            topSheet.setElementClickListener(this);
            topSheet.setElementLongClickListener(this);
        }
        
        spacerView = findViewById(R.id.b6z);
        if (spacerView != null) {
            ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
            RectF topSheetRect = topSheet == null ? null : topSheet.getTopSheetRectF();
            // The spacer takes the sheet's height, or 0 without a sheet, so workspace content can
            // sit below the sheet area.
            layoutParams.height = topSheetRect == null ? 0 : (int) topSheetRect.height();
        }

        workspace = (WorkspaceLayout) findViewById(R.id.ns);
        if (workspace != null) {
            // The workspace gets the same sheet rectangle, or null if there is no sheet.
            workspace.setup(elementManager, topSheet != null ? topSheet.getTopSheetRectF() : null);
            workspace.setElementClickListener(this);
            workspace.setElementLongClickListener(this);
        }
        hintView = (TextView) findViewById(R.id.axm);
    }

    
    public final void setElementClickListener(CameraEventListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    public final void setTopSheetVisible(boolean visible) {
        if (topSheet != null) {
            topSheet.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard rejects within its 1000 ms window return before the pulse or any
        // handler runs.
        if (!ClickGuard.allowClick(1000L)) {
            return;
        }
        ElementIconView iconView = v instanceof ElementIconView ? (ElementIconView) v : null;
        TopSheetItem info = iconView == null ? null : iconView.getElementInfo();
        // Only ElementIconView clicks that carry an item go further.
        if (info == null) return;

        if (elementManager != null) {
            elementManager.pulse(v, false, null);
        }

        // Ids not listed still get the pulse but trigger nothing else.
        switch (info.getId()) {
            case 20002:
                toggleExpanded();
                break;
            case 20006:
                copyItem(info);
                break;
            case 20011:
                deleteItem(info);
                break;
            case 20009:
                clearAll();
                break;
            case 20005:
                togglePin(info);
                break;
            case 20008:
                hideItem(info);
                break;
            case 20003:
                lockItem(info);
                break;
            case 20007:
                moveItem(info);
                break;
            case 20004:
                handleClose();
                break;
            case 20001:
                // Id 20001 goes straight to onCloseClicked without touching expanded.
                CameraEventListener listener = this.elementClickListener;
                if (listener != null) {
                    listener.onCloseClicked();
                    break;
                }
                break;
        }
    }

    /**
     * Collapses first, so the listener never sees onFilterClicked while the sheet is still open.
     */
    public final void handleClose() {
        if (expanded) {
            toggleExpanded();
        }
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onFilterClicked();
        }
    }

    public final void toggleExpanded() {
        RectF rect = topSheet == null ? null : topSheet.getTopSheetRectF();
        // With no sheet rectangle, expanded stays unchanged and the listener is not told anything.
        if (rect == null) return;

        boolean newState = !expanded;
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            // The listener is told the new state and the sheet height before any animation starts.
            listener.onMoreClicked(newState, (int) rect.height());
        }

        // Expanding animates the workspace out and leaves showing the sheet and spacer to
        // ExpandCallback. Collapsing hides them at once and then animates the workspace back in by
        // the same height.
        if (newState) {
            if (workspace != null) {
                workspace.animateOut(rect.height(), new ExpandCallback());
            }
        } else {
            if (topSheet != null) {
                topSheet.hide();
            }
            if (spacerView != null) {
                spacerView.setVisibility(View.GONE);
            }
            if (workspace != null) {
                workspace.animateIn(rect.height());
            }
        }
        expanded = newState;
    }

    public final void showHint() {
        // The static enabled flag makes the hint a one-off: it is cleared as soon as the hint
        // shows, so later calls return here. The hint hides itself 3000 ms later.
        if (!ElementManager.Companion.isEnabled()) {
            return;
        }
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
        ElementManager.Companion.setEnabled(false);
        postDelayed(() -> hideHint(ElementEditPanel.this), 3000L);
    }

    /**
     * Updates the item where it lives, either the top sheet or the workspace, and then persists
     * all items. It returns the position read at entry, which the handlers below either compare
     * with 1 or pass on as-is.
     */
    public final int attachItem(TopSheetItem item) {
        int pos = item.getPosition();
        item.setPosition(pos);
        if (item.isInTopSheet()) {
            if (topSheet != null) {
                topSheet.notifyElementChanged(item);
            }
        } else {
            if (workspace != null) {
                workspace.updateIcon(item);
            }
        }
        if (elementManager != null) {
            elementManager.saveItems();
        }
        return pos;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Saving on detach keeps the item state even if no edit triggered a save.
        if (elementManager != null) {
            elementManager.saveItems();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Posted so it runs after layout, when getGlobalVisibleRect can report a real position.
        post(() -> updateTopOffset(this));
    }

    @Override
    public boolean onLongClick(View v) {
        ElementIconView iconView = v instanceof ElementIconView ? (ElementIconView) v : null;
        TopSheetItem info = iconView == null ? null : iconView.getElementInfo();
        if (info == null) return false;

        boolean localResult = false;
        // Dragging is only allowed while expanded and for unlocked items. Returning false leaves
        // the long press unconsumed.
        if (expanded && !info.isLock() && dragLayer != null) {
            localResult = dragLayer.startDrag((ElementIconView) v);
        }
        
        if (localResult) {
            return true;
        }
        return false;
    }

    public final void initElementSize() {
        int screenWidthPx = DisplayUtils.getScreenWidth(getContext());
        float marginPx = DisplayUtils.dpToPx(getContext(), 20.0f);
        // Five elements per row with four 20dp gaps between them
        int size = (int) ((screenWidthPx - (marginPx * 4)) / 5);
        if (elementManager != null) {
            elementManager.setSize(screenWidthPx, size);
        }
    }

    /**
     * The same start and end values drive the sheet, the workspace icons, and a 300 ms rotation of
     * the hint.
     */
    public final void animateRotation(float start, float end) {
        if (topSheet != null) {
            topSheet.dispatchScroll(start, end);
        }
        if (workspace != null) {
            workspace.translateIcons(start, end);
        }
        if (hintView != null) {
            ObjectAnimator.ofFloat(hintView, "rotation", start, end).setDuration(300L).start();
        }
    }

    public final void lockItem(TopSheetItem item) {
        attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onFlipClicked();
        }
    }

    public final void togglePin(TopSheetItem item) {
        int pos = attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            // The listener gets true only when the item's position is 1.
            listener.onFlashChanged(pos == 1);
        }
    }

    public final void hideItem(TopSheetItem item) {
        int pos = attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onGridToggled(pos == 1);
        }
    }

    public final void deleteItem(TopSheetItem item) {
        // The hint is shown before the item is saved, and only on the first delete while
        // ElementManager is enabled.
        showHint();
        int pos = attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onContinueShootChanged(pos);
        }
    }

    public final void copyItem(TopSheetItem item) {
        int pos = attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onTimerSelected(pos);
        }
    }

    public final void moveItem(TopSheetItem item) {
        int pos = attachItem(item);
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onRatioSelected(pos);
        }
    }

    public final void clearAll() {
        if (expanded) {
            toggleExpanded();
        }
        CameraEventListener listener = elementClickListener;
        if (listener != null) {
            listener.onAlbumClicked();
        }
    }
    
    /**
     * Returns false when it collapsed the panel, meaning the event was handled, and true when
     * nothing changed.
     */
    public final boolean collapseIfExpanded() {
        if (expanded) {
            toggleExpanded();
            return false;
        }
        return true;
    }

    public final int findElementValue(int itemId) {
        ElementManager manager = elementManager;
        TopSheetItem foundItem = null;
        if (manager != null) {
            Iterable<?> elements = manager.getItems();
            if (elements != null) {
                // This is a linear scan that stops at the first item with a matching id. Every
                // element is cast to TopSheetItem.
                for (Object obj : elements) {
                    if (((TopSheetItem) obj).getId() == itemId) {
                        foundItem = (TopSheetItem) obj;
                        break;
                    }
                }
            }
        }
        if (foundItem != null) {
            return foundItem.getIconState();
        }
        // If there is no manager, no item list or no match, the result is 0.
        return 0;
    }

    public static final View getSpacerView(ElementEditPanel this$0) {
        return this$0.spacerView;
    }

    public static final TopSheetView getTopSheet(ElementEditPanel this$0) {
        return this$0.topSheet;
    }

    public static final void hideHint(ElementEditPanel this$0) {
        View view = this$0.hintView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static final void updateTopOffset(ElementEditPanel this$0) {
        Rect rect = new Rect();
        this$0.getGlobalVisibleRect(rect);
        // A top of 0 is ignored, so the last non-zero offset, or the initial 0, is kept.
        if (rect.top != 0) {
            if (this$0.elementManager != null) {
                 this$0.elementManager.setScrollOffset(rect.top);
            }
            this$0.topOffset = rect.top;
        }
    }

    /**
     * Passed to workspace.animateOut in toggleExpanded. When invoked, it shows the sheet and makes
     * the spacer visible again.
     */
    private class ExpandCallback extends Lambda<Unit> implements Function0<Unit> {
        public ExpandCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            runExpand();
            return Unit.INSTANCE;
        }

        public final void runExpand() {
            TopSheetView sheet = getTopSheet(ElementEditPanel.this);
            if (sheet != null) {
                sheet.show();
            }
            View spacer = getSpacerView(ElementEditPanel.this);
            if (spacer != null) {
                spacer.setVisibility(View.VISIBLE);
            }
        }
    }
}
