package app.camera.core.edit.page.seekbar.adjust;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.HashMap;
import java.util.Map;

import app.share.HorizontalSeekBarView;

import app.section.Section;
import app.section.registry.MenuEntry;
import app.page.BasePage;
import app.page.Page;
import app.camera.menu.DeviceUtils;
import app.camera.core.preview.CurveParams;
import app.camera.adjust.MusicSelectAdapter;
import app.menu.listener.MenuEditorHost;
import app.ad.util.DisplayUtils;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import app.edit.EmptyAdapter;

/**
 * ============================================================================
 * 调整页面：参数项选择与调节逻辑
 * - 使用 MusicSelectAdapter 管理所有参数项
 * - 使用 SeekBarAdjuster 管理滑动条
 * - 将当前调整项的值映射到 ImageAdjustments 里的字段
 * ============================================================================
 */
public class AdjustPage extends BasePage<MenuEditorHost> implements View.OnClickListener {
    public View panelView;
    // 页面工厂
    public DeviceUtils pageFactory;

    public RecyclerView mCropSubMenu;
    public MusicSelectAdapter adapter;
    public TextView titleView;
    public HorizontalSeekBarView seekBarView;

    public SeekBarAdjuster seekBarAdjuster;
    public ImageAdjustments currentAdjustments;


    // 页面缓存
    public Map<Section, MenuEntry> pageCache;

    // 上次应用的调整项索引
    public int selectedIndex = -1;
    // 上次应用的值
    public float lastValue = -1.0f;

    public AdjustPage(@NonNull DeviceUtils pageFactory) {
        this.pageFactory = pageFactory;

        // 初始化适配器
        this.adapter = new MusicSelectAdapter();
        // 设置项选择监听器
        this.adapter.setGuideKey(item -> {
            if (data != null) {
                data.onValueChanged(item.getSection());
                // 获取当前数据
                currentAdjustments = data.getEditRendererBean();
                // The seek bar is set up before the progress label is synced, since setCurve can
                // fire onChange, which also writes the label.
                setupSeekBar(currentAdjustments, item);
                syncProgress(currentAdjustments, item);
            }
        });

        // 初始化页面缓存
        this.pageCache = new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xa;
    }

    @Override
    public int getMinDragHeight(View view) {
        // 计算面板高度
        int panelHeight = view.getHeight() * 30 / 100;
        return panelHeight;

    }

    @Override
    public void onDetach() {
        // Swapping in a different adapter before dropping the reference detaches this page's
        // adapter from the list.
        mCropSubMenu.setAdapter(new EmptyAdapter());
        mCropSubMenu = null;
        seekBarAdjuster = null;
        currentAdjustments = null;
    }

    @Override
    public void onViewReady() {
        View cancel = view.findViewById(R.id.j8);
        View done = view.findViewById(R.id.amz);
        titleView = view.findViewById(R.id.b0f);
        panelView = view.findViewById(R.id.et);

        // 初始化 SeekBar
        seekBarView = view.findViewById(R.id.bw);
        seekBarAdjuster = new SeekBarAdjuster(seekBarView);

        done.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // 初始化RecyclerView
        mCropSubMenu = view.findViewById(R.id.ew);
        mCropSubMenu.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 添加首尾边距, 使首尾项可滚动到居中
        if (mCropSubMenu.getItemDecorationCount() == 0) {
            mCropSubMenu.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // Half the screen width minus 35dp on the first item's left and the last
                    // item's right lets either end scroll to screen centre.
                    int margin = (int) (DisplayUtils.getScreenWidth(parent.getContext()) / 2.0f - DisplayUtils.dp2px(parent.getContext(), 35.0f));

                    if (position == 0) {
                        outRect.left = margin;
                    } else if (parent.getAdapter() != null && position + 1 == parent.getAdapter().getItemCount()) {
                        outRect.right = margin;
                    }
                }
            });
        }

        // 设置适配器
        adapter.setListener(child -> {
            // 滚动到居中
            int center = (int) (DisplayUtils.getScreenWidth(child.getContext()) / 2.0f);
            // Signed distance from the child's centre to the screen centre; a positive value
            // scrolls the list left.
            int scrollX = (child.getLeft() + child.getWidth() / 2) - center;
            mCropSubMenu.smoothScrollBy(scrollX, 0);
        });
        mCropSubMenu.setAdapter(adapter);

        // 初始化数据
        if (data != null) {
            data.onBeginAdjust();
        }
        loadSections();

        // 更新标题
        if (section != null && titleView != null) {
            titleView.setText(section.title);
        }

        // 设置滑动条变化回调
        seekBarAdjuster.setOnChange((index, value, progress) -> {
            // 应用调整
            applyAdjustment(index, value);
            // 更新适配器数值
            adapter.setBadgeIndex((int) (progress + 0.5f));
            return null;
        });
    }

    public final void loadSections() {
        adapter.clearItems();
        if (section == null || section.items == null) {
            adapter.notifyDataSetChanged();
            return;
        }

        for (Section child : section.items) {
            // Sections already in pageCache are skipped. Nothing in this class puts entries into
            // pageCache, so as shown every child with a page is added.
            if (!pageCache.containsKey(child)) {
                Page subPage = pageFactory.createPage(child);
                if (subPage != null) {
                    subPage.setSection(child);
                    adapter.addPage(subPage);
                }
            }
        }

        // 当前选中项
        Page selected = adapter.selectDefault();
        adapter.notifyDataSetChanged();

        if (data != null) {
            currentAdjustments = data.getEditRendererBean();
            setupSeekBar(currentAdjustments, selected);

            // 设置默认值
            mCropSubMenu.post(() -> syncProgress(currentAdjustments, selected));
        }
    }

    public final void syncProgress(@Nullable ImageAdjustments adjustments, @Nullable Page current) {
        if (current == null || adjustments == null) return;

        int index = current.getSection().sectionId;
        float value = 0f;

        switch (index) {
            case 22001:  // 饱和度
                value = adjustments.saturation;
                break;
            case 22002:  // 色温
                value = adjustments.warmth;
                break;
            case 22003:  // 色调
                value = adjustments.tint;
                break;
            case 12032:  // 锐化
                value = adjustments.sharpen;
                break;
            case 12033:  // 高光
                value = adjustments.highlights;
                break;
            case 12036:  // 阴影
                value = adjustments.shadows;
                break;
            case 12035:  // 晕影
                value = adjustments.vignette;
                break;
            case 12034:  // 亮度
                value = adjustments.brightness;
                break;

            default:
                // Section ids without a mapped field leave the adapter's displayed value
                // untouched.
                return;
        }

        // 取值范围是0到2, 映射到0到100
        float progress = value / 2.0f * 100.0f;
        progress += 0.5f;

        // 设置进度
        adapter.setBadgeIndex((int) progress);
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
        if (this.section != null && titleView != null) {
            titleView.setText(this.section.title);
        }
    }

    public final void setupSeekBar(@NonNull ImageAdjustments adjustments, @Nullable Page current) {
        if (current == null) {
            return;
        }
        Section section = current.getSection();
        CurveParams curveParams = new CurveParams();
        float min = 0;
        // 调整范围是0到2
        float max = 2;
        curveParams.setMin(min);
        curveParams.setMax(max);
        // Every case gets the range 0..2. An unknown id leaves the adjuster on its previous curve,
        // so the bar keeps driving the previous field.
        switch (section.sectionId) {
            case 22001:
                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.saturation);
                curveParams.setIndex(0);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 22002:
                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.warmth);
                curveParams.setIndex(1);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 22003:
                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.tint);
                curveParams.setIndex(3);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 12032:
                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.sharpen);
                curveParams.setIndex(2);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 12033:
                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.highlights);
                curveParams.setIndex(5);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 12036:
                curveParams.setOrigin(0f);
                curveParams.setValue(adjustments.shadows);
                curveParams.setIndex(10);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 12035:
                curveParams.setOrigin(0f);
                curveParams.setValue(adjustments.vignette);
                curveParams.setIndex(9);
                seekBarAdjuster.setCurve(curveParams);
                break;
            case 12034:

                curveParams.setOrigin(1f);
                curveParams.setValue(adjustments.brightness);
                curveParams.setIndex(8);
                seekBarAdjuster.setCurve(curveParams);
                break;

            default:
                break;
        }


    }


    public final void applyAdjustment(int index, float value) {
        if (data == null) return;
        // 防抖动处理：如果索引相同且数值变化极小（归一化误差），则忽略
        if (selectedIndex == index && Math.abs(lastValue - value) < 0.01f) {
            return;
        }
        selectedIndex = index;
        lastValue = value;

        // The last index and value are recorded before this check, so a call made while no
        // adjustments are loaded still counts for the duplicate test above.
        if (currentAdjustments == null) return;

        // These indexes must match the ones setupSeekBar assigns per section id, e.g. 22003 to 3
        // for tint and 12036 to 10 for shadows. An unmatched index still pushes the unchanged
        // object to data.
        switch (index) {
            case 0: // 饱和度 saturation
                currentAdjustments.saturation = value;
                break;
            case 1: // 色温 warmth
                currentAdjustments.warmth = value;
                break;
            case 2: // sharpen
                currentAdjustments.sharpen = value;
                break;
            case 3: // tint
                currentAdjustments.tint = value;
                break;
            case 5: // highlights
                currentAdjustments.highlights = value;
                break;
            case 8: // brightness
                currentAdjustments.brightness = value;
                break;
            case 9: // 晕影
                currentAdjustments.vignette = value;
                break;
            case 10: // 阴影
                currentAdjustments.shadows = value;
                break;

            default:
                break;
        }
        // 触发数据更新回调
        data.onEditBegin(currentAdjustments);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.j8) {
            if (data != null) {
                data.close();
            }
        } else if (v.getId() == R.id.amz) {
            if (data != null) {
                data.onApply();
            }
        }
    }
}
