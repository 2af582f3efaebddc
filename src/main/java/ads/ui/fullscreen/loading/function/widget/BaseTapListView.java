package ads.ui.fullscreen.loading.function.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base for tap-list panels: every setter is empty, and subclasses override the ones they support.
 */
public class BaseTapListView extends FrameLayout {

    public TapPanelListener mListener;

    // Default-arguments constructor: set bits in mask select the default value.
    public BaseTapListView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        // Bit 2 means attrs falls back to null, and bit 4 means defStyleAttr falls back to 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public BaseTapListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(
            context,
            attrs,
            defStyleAttr
        );
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Only sort is null-checked, even though it is not used here.
     */
    public void setTapData(
        Map<String, ? extends List<TapItem>> tapData,
        List<String> sort,
        String type,
        boolean selectedIndex
    ) {
        Intrinsics.checkNotNullParameter(sort, "sort");
    }

    public void setExchangeGenderTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    public void setSaveButtonVisible(boolean visible) {

    }

    public void setSelectTapIndex(int index) {

    }

    public void setTapList(List<TapItem> items, int selectedIndex) {

    }

    public void reset() {
    }

    public void setLoadingVisible(boolean visible) {
    }

    public void setSaveEnabled(boolean enabled) {
    }

    public final TapPanelListener getMListener() {
        return mListener;
    }

    /**
     * Null is accepted; reset uses it to detach the listener.
     */
    public final void setMListener(TapPanelListener t) {
        mListener = t;
    }
}
