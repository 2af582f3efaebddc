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
import app.section.registry.MenuEntry;
import app.common.registry.PageRecord;
import app.section.Section;
import util.DisplayUtils;
import app.camera.core.preview.CurveParams;
import seekbar.adjust.ParamSliderView;
import app.menu.listener.GuideKey;
import app.page.Page;
import app.ad.edit.core.tools.model.EditParams;
import app.ui.page.camera.adjust.menu.BannerFragment;
import app.widget.list.adapter.base.empty.Adapter;

public class ParamPickerPanel extends BasePage<Page> implements View.OnClickListener {
    public GuideKey listener = page -> {
        if (data != null) {
            applyParams(data.getParams(), page);
        }
    };
    public Layer layer;
    public Map<Section, PageRecord> pageMap;
    public RecyclerView mCropSubMenu;
    public TextView titleView;
    public BannerFragment fragment;
    public ParamSliderView sliderView;

    public ParamPickerPanel(BannerFragment fragment) {
        this.fragment = fragment;
        layer = new Layer();
        layer.setListener(listener);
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
            // Data is closed only after the exit animation ends, while the selection is cleared at
            // once.
            AnimationHelper.animateDownOut(rootView, () -> {
                if (data != null) {
                    data.close();
                }
            });
            dismissPanel();
        } else if (id == R.id.amz) {
            if (data != null) {
                data.back();
            }
            dismissPanel();
        }
    }

    /**
     * A selection of -1 means nothing is selected.
     */
    public final void dismissPanel() {
        layer.setSelected(-1);
    }

    public final void refreshItems() {
        layer.clearItems();
        // With no section or no items, the list is left empty and the slider is not refreshed.
        if (currentSection == null || currentSection.items == null) {
            return;
        }

        for (Section section : currentSection.items) {
            // Sections that already have a record in pageMap get no list entry; nothing in this
            // class fills pageMap, so it only filters if filled elsewhere.
            if (pageMap.containsKey(section)) {
                continue;
            }
            MenuEntry menuEntry = fragment.createPage(section);
            if (menuEntry == null) {
                continue;
            }
            menuEntry.setData(fragment.getPreset(section));
            menuEntry.setSection(section);
            layer.addPage(menuEntry);
        }
        // The selection is read before notifyDataSetChanged so the slider is loaded for whatever
        // entry is still selected after the rebuild.
        MenuEntry entry = layer.getSelectedPage();
        layer.notifyDataSetChanged();
        if (data != null) {
            applyParams(data.getParams(), entry);
        }
    }

    /**
     * Type 0 to 5 selects first to sixth; any other type changes nothing but still writes the
     * params back through setParams.
     */
    public final void applyParam(int type, float value) {
        if (data == null) {
            return;
        }

        EditParams params = data.getParams();
        switch (type) {
            case 0:
                params.first = value;
                break;
            case 1:
                params.second = value;
                break;
            case 2:
                params.third = value;
                break;
            case 3:
                params.fourth = value;
                break;
            case 4:
                params.fifth = value;
                break;
            case 5:
                params.sixth = value;
                break;
        }

        data.setParams(params);
    }

    /**
     * A null page leaves the slider unchanged; this is reached when no item is selected.
     */
    public final void applyParams(EditParams params, MenuEntry page) {
        if (page == null) {
            return;
        }
        Section section = page.getSection();

        CurveParams curveParams = new CurveParams();
        int index = 0;
        // Each section id fixes the slider range, its neutral midpoint and which EditParams field
        // it shows; the index set here must match the type cases in applyParam, or slider changes
        // would write to the wrong field.
        switch (section.id) {
            case 10201:
                curveParams.setStart(-0.5F);
                curveParams.setEnd(0.5F);
                curveParams.setMid(0F);
                curveParams.setValue(params.first);
                index = 0;
                break;
            case 10202:
                curveParams.setStart(0);
                curveParams.setEnd(2);
                curveParams.setMid(1);
                curveParams.setValue(params.second);
                index = 1;
                break;
            case 10203:
                curveParams.setStart(-2);
                curveParams.setEnd(2);
                curveParams.setMid(0);
                curveParams.setValue(params.third);
                index = 2;
                break;
            case 10204:
                curveParams.setStart(0);
                curveParams.setEnd(2);
                curveParams.setMid(1);
                curveParams.setValue(params.fourth);
                index = 3;
                break;
            case 10205:
                curveParams.setStart(0);
                curveParams.setEnd(1);
                curveParams.setMid(0);
                curveParams.setValue(params.fifth);
                index = 4;
                break;
            case 10206:
                curveParams.setStart(1000);
                curveParams.setEnd(9000);
                curveParams.setMid(5000);
                curveParams.setValue(params.sixth);
                index = 5;
                break;
            // Unknown section ids leave the slider untouched.
            default:
                return;
        }

        curveParams.setType(index);
        sliderView.setParams(curveParams);
    }

    @Override
    public int getPanelHeight(View container) {
        return DisplayUtils.dp(container.getContext(), 198);
    }

    @Override
    public void onDestroy() {
        // Swapping in an empty adapter detaches the list from layer before the views are released.
        mCropSubMenu.setAdapter(new Adapter());
        mCropSubMenu = null;
        sliderView = null;
    }

    @Override
    public void onInit() {
        View doneView = this.rootView.findViewById(R.id.j8);
        View backView = this.rootView.findViewById(R.id.amz);
        titleView = rootView.findViewById(R.id.b0f);
        HorizontalSeekBarView parameterSeekBar = (HorizontalSeekBarView)this.rootView.findViewById(R.id.bw);
        backView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        mCropSubMenu = rootView.findViewById(R.id.ew);
        mCropSubMenu.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        sliderView = new ParamSliderView(parameterSeekBar);
        mCropSubMenu.setAdapter(layer);
        // 点击后将该item滚动到屏幕中央
        layer.setOnItemClickListener(v -> {
            // The distance is measured from the item centre to the screen centre, so it assumes
            // the list starts at the left edge of the screen.
            int screenWidthHalf = (int) (DisplayUtils.screenWidth(v.getContext()) / 2F);
            int scrollDistance = v.getLeft() + v.getWidth() / 2 - screenWidthHalf;
            mCropSubMenu.smoothScrollBy(scrollDistance, 0);
        });

        // Guarded so that re-running onInit on the same RecyclerView does not stack a second
        // decoration and double the edge padding.
        if (mCropSubMenu.getItemDecorationCount() == 0) {
            mCropSubMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childPosition = parent.getChildAdapterPosition(view);

                    // Padding is half the screen width minus 35dp, so an item about 70dp wide can
                    // sit centred; e.g. on a 1080px screen at density 3, 540 - 105 = 435px.
                    int index = (int) (DisplayUtils.screenWidth(parent.getContext()) / 2F - DisplayUtils.dp(parent.getContext(), 35));
                    // Only the first and last adapter positions get padding; a view with no
                    // adapter position (-1) gets none.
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
        sliderView.setOnParamChangeListener((type, factor, position) -> {
            // Adding 0.5 before the int cast rounds a non-negative slider position to the nearest
            // item, e.g. 2.4 gives 2 and 2.6 gives 3; a negative position below -0.5 would
            // truncate toward zero rather than round down.
            int clickIndex = (int) ((position + 0.5f));
            layer.setSelected(clickIndex);
            applyParam(type, factor);
            return null;
        });
        // show() runs before refreshItems so the params read for the slider come from the shown
        // data.
        if (data != null) {
            data.show();
        }
        refreshItems();

        if (currentSection != null && null != titleView) {
            titleView.setText(currentSection.title);
        }
    }

    @Override
    public void setSection(Section section) {
        this.currentSection = section;
        if (null != section && null != titleView) {
            titleView.setText(section.title);
        }
    }
}
