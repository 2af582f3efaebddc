/*
 * Inflates or wraps the cutout edit page's layout and looks up each child view once, keeping the
 * views in final fields so callers reach them without repeated findViewById calls. inflate passes
 * the parent and the attach flag to LayoutInflater, then calls bind on the result. bind hands the
 * root to the private constructor, which runs every lookup.
 */
package app.layout.edit.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.abc.camera.text.widget.BackgroundedEditText;
import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import app.share.LottieOverlayView;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;
import belveTo.EditPanelView;

/** The views of the cutout edit page's layout (R.layout.v_), found by their ids. */
public final class CutoutPageBinding {
    public final View root;
    public final EditPanelView editPanel;
    public final ImageView previewImage;
    public final ZoomOverlayView zoomOverlay;
    public final TipOverlayView tipOverlay;
    public final LottieAnimationView lottieView;
    public final LottieOverlayView lottieOverlay;
    public final BackgroundedEditText textInput;
    public final View topBar;
    public final View closeButton;
    public final TextView titleView;
    public final TextView statusView;
    public final ImageView undoButton;
    public final ImageView redoButton;
    public final View moreButton;
    public final View floatingPanel;
    public final FrameLayout primaryContainer;
    public final FrameLayout secondaryContainer;
    public final View bottomBar;
    public final View toolbarView;
    public final View toolButton;
    public final View backButton;
    public final TextView labelView;
    public final TextView captionView;
    public final View v2View;
    public final View v3View;
    public final View coverView;

    /**
     * findViewById returns null when the tree has no view with an id, and nothing here checks for
     * that, so a field can be null if the layout and these ids drift apart. Each typed field also
     * relies on its view being of the declared class; otherwise the assignment throws a
     * ClassCastException.
     */
    private CutoutPageBinding(View root) {
        this.root = root;
        editPanel = root.findViewById(R.id.lc);
        previewImage = root.findViewById(R.id.y3);
        zoomOverlay = root.findViewById(R.id.aqu);
        tipOverlay = root.findViewById(R.id.a8t);
        lottieView = root.findViewById(R.id.a97);
        lottieOverlay = root.findViewById(R.id.b6a);
        textInput = root.findViewById(R.id.no);
        topBar = root.findViewById(R.id.b62);
        closeButton = root.findViewById(R.id.a8k);
        titleView = root.findViewById(R.id.abh);
        statusView = root.findViewById(R.id.ax3);
        undoButton = root.findViewById(R.id.b4i);
        redoButton = root.findViewById(R.id.ais);
        moreButton = root.findViewById(R.id.acm);
        floatingPanel = root.findViewById(R.id.a8e);
        primaryContainer = root.findViewById(R.id.acn);
        secondaryContainer = root.findViewById(R.id.aco);
        bottomBar = root.findViewById(R.id.sb);
        toolbarView = root.findViewById(R.id.aty);
        toolButton = root.findViewById(R.id.a7o);
        backButton = root.findViewById(R.id.back);
        labelView = root.findViewById(R.id.amz);
        captionView = root.findViewById(R.id.ni);
        v2View = root.findViewById(R.id.v2);
        v3View = root.findViewById(R.id.v3);
        coverView = root.findViewById(R.id.r3);
    }

    public View getRoot() {
        return root;
    }

    /**
     * bind does no inflating, so the root passed in must already contain the layout's views. It is
     * the path to use for a view that is already inflated.
     */
    public static CutoutPageBinding bind(View root) {
        return new CutoutPageBinding(root);
    }

    /**
     * When attach is true, LayoutInflater.inflate returns the parent rather than the inflated
     * layout. The binding's root is then the parent, and every lookup searches the parent's whole
     * tree.
     */
    public static CutoutPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.v_, parent, attach));
    }
}
