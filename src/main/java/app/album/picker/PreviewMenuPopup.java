/*
 * Shows a small menu of three preview actions in a PopupWindow centered just above an anchor view.
 * show inflates the layout and measures it first so its size is known before placement. Each item
 * click forwards to the matching PreviewMenuListener callback and then dismisses the window, and
 * the dismiss listener clears the stored window.
 */
package app.album.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.gallery.main.album.R;

public final class PreviewMenuPopup {
    /**
     * The window shown by the last show call; null after it is dismissed.
     */
    public PopupWindow popupWindow;

    public final void show(View v, final PreviewMenuListener listener) {
        Context context = v.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View call = layoutInflater.inflate(R.layout.dialog_preview_menu, (ViewGroup) null);
        // Measuring with both specs 0 (unspecified) gives the content's natural size, which the
        // placement below needs before the window is shown.
        call.measure(0, 0);
        View detailItem = call.findViewById(R.id.rl_preview_detail);
        if (detailItem != null) {
            detailItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDetailClicked(listener, PreviewMenuPopup.this, view);
                }
            });
        }
        View renameItem = call.findViewById(R.id.rl_preview_rename);
        if (renameItem != null) {
            renameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRenameClicked(listener, PreviewMenuPopup.this, view);
                }
            });
        }
        View setAsItem = call.findViewById(R.id.rl_preview_set_as);
        if (setAsItem != null) {
            setAsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSetAsClicked(listener, PreviewMenuPopup.this, view);
                }
            });
        }
        // The final true makes the window focusable, so it takes focus and back presses while
        // open.
        PopupWindow window = new PopupWindow(call, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a touch outside the menu
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.getContentView().setFocusableInTouchMode(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissed(PreviewMenuPopup.this);
            }
        });
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // centered horizontally above the anchor view
        window.showAtLocation(v, 0, pos[0] + (v.getWidth() / 2) - call.getMeasuredWidth() / 2,
                pos[1] - call.getMeasuredHeight());
        this.popupWindow = window;
    }

    /**
     * The listener runs before the dismiss; the listener may be null, in which case only the
     * dismiss happens.
     */
    public static final void onDetailClicked(PreviewMenuListener previewMenuListener, PreviewMenuPopup this$0, View view) {
        if (previewMenuListener != null) {
            previewMenuListener.onDetail();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static final void onRenameClicked(PreviewMenuListener previewMenuListener, PreviewMenuPopup this$0, View view) {
        if (previewMenuListener != null) {
            previewMenuListener.onRename();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static final void onSetAsClicked(PreviewMenuListener previewMenuListener, PreviewMenuPopup this$0, View view) {
        if (previewMenuListener != null) {
            previewMenuListener.onSetAs();
        }
        PopupWindow popupWindow = this$0.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Runs on every dismissal, whether from an item click or an outside touch, so the field never
     * keeps a closed window.
     */
    public static final void onDismissed(PreviewMenuPopup this$0) {
        this$0.popupWindow = null;
    }
}
