/*
 * Runs a horizontal strip of adjustment items and one shared slider that edits a single field of
 * an ImageAdjustments object. bindViews wires the views and then calls loadItems, which builds the
 * adapter's items from the section's child sections through GridPanel and calls updateSlider.
 * Choosing an item or receiving a new adjustments object reads the matching field back into the
 * slider. Moving the slider writes the field through applyValue and hands the object to data. The
 * first move of a session calls data.onSliderStart and shows the bottom panel, and the close and
 * confirm buttons hide it again and reset the session.
 */
package app.page;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.share.HorizontalSeekBarView;

import app.core.page.AdjustItem;
import app.page.BasePage;
import app.ad.util.DisplayUtils;
import app.menu.panel.ui.grid.GridPanel;
import app.menu.panel.ui.item.ItemView;
import seekbar.adjust.ParamSliderView;
import app.camera.core.preview.CurveParams;
import app.section.Section;
import app.camera.adjust.MusicSelectAdapter;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.ui.editor.feature.common.listener.ToggleListener;

public class AdjustSliderPage extends BasePage<ItemView> implements View.OnClickListener {

    public View panelView;
    public RecyclerView recyclerView;
    public ParamSliderView sliderView;
    public View closeView;
    public View confirmButton;
    public TextView titleView;
    public MusicSelectAdapter adapter;
    public GridPanel factory;
    /**
     * True after the first slider change of a session, so data.onSliderStart fires once per
     * session; onClick clears it on close or confirm.
     */
    public boolean dragging = false;
    /**
     * Object the slider writes into. It is null until setRendererBean, loadItems or the close
     * button sets it, and applyValue does nothing while it is null.
     */
    public ImageAdjustments editRendererBean;

    /**
     * Runs when the adapter reports a toggle: stores the item's Section as the active adjustment,
     * loads that adjustment's value into the slider, and passes the Section to data.setExpanded.
     */
    public ToggleListener sliderListener = page -> {
        if (data != null) {
            adjustments = page.isChecked();
            updateSlider();
            data.setExpanded(this.adjustments);
        }
    };
    /**
     * Section whose type picks the field that applyValue writes; set from the selected item in
     * updateSlider and in sliderListener.
     */
    public Section adjustments;

    public AdjustSliderPage(GridPanel factory) {
        super();
        this.factory = factory;
        this.adapter = new MusicSelectAdapter();
        this.adapter.setListener(sliderListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cw;
    }

    @Override
    public void bindViews() {
        closeView = view.findViewById(R.id.j8);
        confirmButton = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        titleView.setText(R.string.an);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        HorizontalSeekBarView customSeekBarBinding = view.findViewById(R.id.bw);
        sliderView = new ParamSliderView(customSeekBarBinding);
        // Rounds the slider value to the nearest integer (49.6 + 0.5 gives 50), mirrors it into
        // the adapter and writes it into the adjustments object before the session check.
        sliderView.setOnValueChangeListener((index, fraction, value) -> {

            adapter.setSliderValue((int) (value + 0.5f));
            applyValue((int) (value + 0.5f));

            if (data != null && !dragging) {
                data.onSliderStart();
                dragging = true;
            }

            // Any change, dragged or set in code, makes the close/confirm panel visible.
            panelView.setVisibility(View.VISIBLE);
            return null;
        });

        recyclerView = view.findViewById(R.id.ew);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        panelView = view.findViewById(R.id.et);
        // Hidden until the slider first changes.
        panelView.setVisibility(View.GONE);
        if (data != null) {
            data.refresh();
        }
        // Scroll the tapped item to the horizontal center of the screen.
        adapter.setOnItemClickListener(view -> {
            // Offset that moves the item's center to the middle of the screen, e.g. left 900,
            // width 140, screen 1080: 900 + 70 - 540 = 430 pixels scrolled to the right; a
            // negative result scrolls left.
            int scrollDistance = (int) (DisplayUtils.getScreenWidth(view.getContext()) / 2.0f);
            int h = view.getLeft() + view.getWidth() / 2 - scrollDistance;
            recyclerView.smoothScrollBy(h, 0);
        });
        // The count check keeps repeated bindViews calls from stacking a second decoration and
        // doubling the edge padding.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    // Padding of half the screen width minus 35dp, e.g. 540 - 105 = 435 pixels on
                    // a 1080-pixel screen at density 3. It goes before the first item and after
                    // the last one so the ends can be scrolled toward the center.
                    int space = (int) (DisplayUtils.getScreenWidth(parent.getContext()) / 2.0f - DisplayUtils.dpToPx(parent.getContext(), 35));
                    if (pos == 0) {
                        outRect.left = space;
                    } else if (parent.getAdapter() != null && (pos + 1) == parent.getAdapter().getItemCount()) {
                        outRect.right = space;
                    }
                }
            });
        }
        loadItems();
    }

    @Override
    public void bindSection(Section data) {
        // Stores the section in the page's section field, which loadItems reads; it does not set
        // data.
        this.section = data;
    }

    public void onShow() {

    }

    public void setRendererBean(ImageAdjustments dataBean) {
        this.editRendererBean = dataBean;
        updateSlider();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close asks data to close and then reloads the slider from data's adjustments object,
        // leaving the local one unused.
        if (id == R.id.j8) {
            if (data != null) {
                data.close();
                editRendererBean = data.getEditRendererBean();
                updateSlider();
            }
            panelView.setVisibility(View.GONE);
            dragging = false;
        } else if (id == R.id.amz) {
            // Confirm only notifies data; the slider keeps the value it shows.
            if (data != null) {
                data.onConfirm();
            }
            panelView.setVisibility(View.GONE);
            dragging = false;
        }
    }

    public void onDestroy() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * Rebuilds the adapter from scratch. A child section with no page in the factory is skipped,
     * and each page that is found gets its starting value from the factory before it is added.
     */
    public final void loadItems() {
        adapter.clearItems();
        if (section != null && section.items != null) {
            List<Section> items = section.items;
            AdjustItem itemPage;
            for (Section item : items) {
                itemPage = factory.findPage(item);
                if (itemPage != null) {
                    int value = factory.getItemValue(item);
                    itemPage.setItemValue(value);
                    itemPage.setSection(item);
                    adapter.addItem(itemPage);
                }
            }
            // Reached when the section has items; with no section the cleared list is notified
            // in the else branch below.
            adapter.notifyDataSetChanged();
            if (data != null) {
                data.refresh();
                // Takes data's adjustments object after the refresh, so the slider shows data's
                // values and not a stale local copy.
                editRendererBean = data.getEditRendererBean();
                updateSlider();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no selected item, computeValue gets type 0. That matches no case, so the slider stays
     * as it was and the adapter gets 0.
     */
    public final void updateSlider() {
        AdjustItem itemPage;
        itemPage = adapter.getSelectedPage();
        int value;
        if (itemPage != null) {
            adjustments = itemPage.isChecked();
            value = computeValue(editRendererBean, itemPage.isChecked().type);
        } else {
            value = computeValue(editRendererBean, 0);
        }
        adapter.setSliderValue(value);
    }

    /**
     * Converts a 0..100 slider position to 0..2 by 2 * value / 100, e.g. 50 gives 1.0 and 100
     * gives 2.0. Unknown types return before data is told, so nothing is pushed for them.
     */
    public final void applyValue(int sliderValue) {
        if (data == null || editRendererBean == null) {
            return;
        }
        if (adjustments == null) {
            return;
        }
        // These type codes must stay the same as the ones in computeValue so that reading and
        // writing reach the same field.
        switch (adjustments.type) {
            case 72002: {
                editRendererBean.contrast = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72003: {
                editRendererBean.saturation = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72004: {
                editRendererBean.sharpen = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72005: {
                editRendererBean.highlights = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72006: {
                editRendererBean.warmth = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72007: {
                editRendererBean.vignette = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72008: {
                editRendererBean.shadows = 2 * (1.0F * sliderValue / 100);
                break;
            }
            case 72001: {
                editRendererBean.brightness = 2 * (1.0F * sliderValue / 100);
                break;
            }
            default: {
                return;
            }
        }
        data.setEditRendererBean(editRendererBean);
    }

    // Maps a value in the range 0..2 to a 0..100 slider position.
    public final int toPercent(float value) {
        float v = value * 100f;
        v /= 2;
        return (int) v;
    }

    /**
     * Returns the 0..100 position for the field chosen by type and, as a side effect, gives
     * sliderView the curve's range 0..2, its default, current value and curve kind. A null object
     * is replaced by a new default one, and an unknown type returns 0 without touching sliderView.
     */
    public int computeValue(ImageAdjustments rendererBean, int type) {
        if (rendererBean == null) {
            rendererBean = new ImageAdjustments();
        }
        int value = 0;
        int curveType = 0;

        CurveParams params = new CurveParams();
        params.setMin(0);
        params.setMax(2);
        switch (type) {
            case 72002: {
                value = toPercent(rendererBean.contrast);
                params.setDefault(1);
                params.setValue(rendererBean.contrast);
                curveType = 1;
                break;
            }
            case 72003: {
                value = toPercent(rendererBean.saturation);
                params.setDefault(1);
                params.setValue(rendererBean.saturation);
                curveType = 3;
                break;
            }
            case 72004: {
                value = toPercent(rendererBean.sharpen);
                params.setDefault(1);
                params.setValue(rendererBean.sharpen);
                curveType = 2;
                break;
            }
            case 72005: {
                value = toPercent(rendererBean.highlights);
                params.setDefault(1);
                params.setValue(rendererBean.highlights);
                curveType = 5;
                break;
            }
            case 72006: {
                value = toPercent(rendererBean.warmth);
                params.setDefault(1);
                params.setValue(rendererBean.warmth);
                curveType = 8;
                break;
            }
            case 72007: {
                value = toPercent(rendererBean.vignette);
                // Vignette and shadows rest at 0; the other adjustments rest at the midpoint 1.
                params.setDefault(0);
                params.setValue(rendererBean.vignette);
                curveType = 9;
                break;
            }
            case 72008: {
                value = toPercent(rendererBean.shadows);
                params.setDefault(0);
                params.setValue(rendererBean.shadows);
                curveType = 10;
                break;
            }
            case 72001: {
                value = toPercent(rendererBean.brightness);
                params.setDefault(1);
                params.setValue(rendererBean.brightness);
                curveType = 0;
                break;
            }
            default: {
                return 0;
            }
        }

        params.setType(curveType);
        sliderView.setParams(params);
        return value;
    }

}
