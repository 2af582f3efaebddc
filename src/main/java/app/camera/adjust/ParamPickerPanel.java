/*
 * Shows a horizontal list of sub-pages built from the current section's child items, plus one seek
 * bar that edits a single numeric field of EditParams at a time. onViewReady wires the views and
 * creates the SeekBarAdjuster, then refreshItems builds the pages, selects a default one and loads
 * its range into the slider through applyParams. Slider moves flow back through applyParam into
 * data.setParams, and a page reported through GuideKey reloads the slider. sliderView exists only
 * between onViewReady and onDetach, so applyParams must run inside that window.
 */
package app.camera.adjust;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.Map;

import app.share.HorizontalSeekBarView;

import app.anim.AnimationHelper;
import app.page.BasePage;
import app.section.Section;
import app.ad.util.DisplayUtils;
import app.camera.core.preview.CurveParams;
import app.camera.core.edit.page.seekbar.adjust.SeekBarAdjuster;
import app.camera.menu2.BaseMenu;
import app.ad.edit.core.tools.listener.ParamsListener;
import app.menu.listener.GuideKey;
import app.page.Page;
import app.ad.edit.core.tools.model.EditParams;
import app.edit.EmptyAdapter;

public class ParamPickerPanel extends BasePage<ParamsListener> implements View.OnClickListener {
    /**
     * Reloads the slider with the reported page's range and current value, and does nothing while
     * no data is attached.
     */
    public GuideKey listener = page -> {
        if (data != null) {
            applyParams(data.getParams(), page);
        }
    };
    public MusicSelectAdapter layer;
    public Map<Section, Page> pageMap;
    public RecyclerView mCropSubMenu;
    public TextView titleView;
    public BaseMenu fragment;
    public SeekBarAdjuster sliderView;

    public ParamPickerPanel(BaseMenu fragment) {
        this.fragment = fragment;
        // The adapter and its GuideKey hookup exist before any view, so later calls to
        // refreshItems and the listener always find them.
        layer = new MusicSelectAdapter();
        layer.setGuideKey(listener);
        pageMap = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xa;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j8) {
            // The close call waits for the exit animation, but dismissPanel runs immediately and
            // does not wait for it.
            AnimationHelper.animateDownOut(view, () -> {
                if (data != null) {
                    data.close();
                }
            });
            dismissPanel();
        } else if (id == R.id.amz) {
            if (data != null) {
                // The amz path calls onCleared instead of close and plays no exit animation.
                data.onCleared();
            }
            dismissPanel();
        }
    }

    public final void dismissPanel() {
        // An index of -1 clears the adapter's badge selection.
        layer.setBadgeIndex(-1);
    }

    public final void refreshItems() {
        // Clearing first keeps repeated calls from duplicating pages; with no section or no items
        // the list stays empty.
        layer.clearItems();
        if (section == null || section.items == null) {
            return;
        }

        for (Section item : this.section.items) {
            if (pageMap.containsKey(item)) {
                continue;
            }
            // Items already keyed in pageMap, and items the fragment builds no page for, are
            // skipped.
            Page menuEntry = fragment.createPage(item);
            if (menuEntry == null) {
                continue;
            }
            menuEntry.setData(fragment.getEntry(item));
            menuEntry.setSection(item);
            layer.addPage(menuEntry);
        }
        // If selectDefault returns null, applyParams returns early and the slider keeps its
        // previous curve.
        Page entry = layer.selectDefault();
        layer.notifyDataSetChanged();
        if (data != null) {
            applyParams(data.getParams(), entry);
        }
    }

    /**
     * The type numbers 0 to 5 are the same indices applyParams sets on the curve; any other type
     * changes no field but still calls setParams with the same object.
     */
    public final void applyParam(int type, float value) {
        if (data == null) {
            return;
        }

        EditParams params = data.getParams();
        switch (type) {
            case 0:
                params.offsetX = value;
                break;
            case 1:
                params.scaleX = value;
                break;
            case 2:
                params.offsetY = value;
                break;
            case 3:
                params.scaleY = value;
                break;
            case 4:
                params.highlights = value;
                break;
            case 5:
                params.durationMs = value;
                break;
        }

        data.setParams(params);
    }

    /**
     * Maps the page's section id to a range, an origin and one EditParams field. For example,
     * 10206 gives a slider from 1000 to 9000 with origin 5000, showing durationMs at index 5.
     * Unknown ids return without changing the slider.
     */
    public final void applyParams(EditParams params, Page page) {
        if (page == null) {
            return;
        }
        Section section = page.getSection();

        CurveParams curveParams = new CurveParams();
        int index = 0;
        switch (section.sectionId) {
            case 10201:
                curveParams.setMin(-0.5F);
                curveParams.setMax(0.5F);
                curveParams.setOrigin(0F);
                curveParams.setValue(params.offsetX);
                index = 0;
                break;
            case 10202:
                curveParams.setMin(0);
                curveParams.setMax(2);
                curveParams.setOrigin(1);
                curveParams.setValue(params.scaleX);
                index = 1;
                break;
            case 10203:
                curveParams.setMin(-2);
                curveParams.setMax(2);
                curveParams.setOrigin(0);
                curveParams.setValue(params.offsetY);
                index = 2;
                break;
            case 10204:
                curveParams.setMin(0);
                curveParams.setMax(2);
                curveParams.setOrigin(1);
                curveParams.setValue(params.scaleY);
                index = 3;
                break;
            case 10205:
                curveParams.setMin(0);
                curveParams.setMax(1);
                curveParams.setOrigin(0);
                curveParams.setValue(params.highlights);
                index = 4;
                break;
            case 10206:
                curveParams.setMin(1000);
                curveParams.setMax(9000);
                curveParams.setOrigin(5000);
                curveParams.setValue(params.durationMs);
                index = 5;
                break;
            default:
                return;
        }

        curveParams.setIndex(index);
        sliderView.setCurve(curveParams);
    }

    public int getPanelHeight(View container) {
        // 198 dp is converted to pixels; at a density of 2 this is 396 px.
        return DisplayUtils.dp(container.getContext(), 198);
    }

    @Override
    public void onDetach() {
        // The adapter is swapped out before the references are dropped; after this, applyParams
        // would dereference a null sliderView.
        mCropSubMenu.setAdapter(new EmptyAdapter());
        mCropSubMenu = null;
        sliderView = null;
    }

    @Override
    public void onViewReady() {
        View doneView = this.view.findViewById(R.id.j8);
        View backView = this.view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        HorizontalSeekBarView parameterSeekBar = (HorizontalSeekBarView)this.view.findViewById(R.id.bw);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        mCropSubMenu = view.findViewById(R.id.ew);
        mCropSubMenu.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        sliderView = new SeekBarAdjuster(parameterSeekBar);
        mCropSubMenu.setAdapter(layer);
        // 点击后将该item滚动到屏幕中央
        layer.setListener(v -> {
            // Scrolls by the gap between the item's centre and the screen's centre. With a 1080 px
            // screen, an item at left 800 and width 210 gives 800 + 105 − 540 = 365 px to the
            // right.
            int screenWidthHalf = (int) (DisplayUtils.screenWidth(v.getContext()) / 2F);
            int scrollDistance = v.getLeft() + v.getWidth() / 2 - screenWidthHalf;
            mCropSubMenu.smoothScrollBy(scrollDistance, 0);
        });

        // The count check keeps a second call to onViewReady from stacking another decoration on
        // the same RecyclerView.
        if (mCropSubMenu.getItemDecorationCount() == 0) {
            mCropSubMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childPosition = parent.getChildAdapterPosition(view);

                    // Inset equals half the screen minus 35 dp. At 1080 px wide and density 3 this
                    // is 540 − 105 = 435 px, so the first and last items can reach the centre.
                    int index = (int) (DisplayUtils.screenWidth(parent.getContext()) / 2F - DisplayUtils.dp(parent.getContext(), 35));
                    if (childPosition == 0) {
                        // 第一个item设置左边距，让它居中显示
                        outRect.left = index;
                    } else if (parent.getAdapter() != null && (childPosition + 1) == parent.getAdapter().getItemCount()) {
                        // 最后一个item设置右边距，让它居中显示
                        outRect.right = index;
                    }
                }
            });
        }

        // 滑动时按四舍五入后的位置同步选中的item
        sliderView.setOnChange((type, factor, position) -> {
            // Adding 0.5 before truncating rounds to the nearest item for non-negative positions;
            // 2.6 becomes 3.1 and then 3.
            int clickIndex = (int) ((position + 0.5f));
            layer.setBadgeIndex(clickIndex);
            applyParam(type, factor);
            return null;
        });
        if (data != null) {
            // Data is refreshed before refreshItems so the default page's slider reads the current
            // params.
            data.refresh();
        }
        refreshItems();

        if (section != null && null != titleView) {
            titleView.setText(section.title);
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        // The title is also set in onViewReady, because titleView is still null if the section
        // arrives before the view is ready.
        if (null != section && null != titleView) {
            titleView.setText(section.title);
        }
    }
}
