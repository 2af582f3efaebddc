/*
 * Builds a horizontal list from the presenter's selected layers, with a header row first and a
 * footer row while there are fewer than ten layers, and shows a placeholder when there is nothing
 * to edit. initView looks up the views and then calls setupRecyclerView, which creates the adapter
 * and fills it through refreshItems before the presenter's onShow runs. Taps on rows are sent to
 * presenter callbacks according to the row's section and type. Confirm shows a tip for three
 * seconds and notifies the presenter, while close only notifies it.
 */
package app.page;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.section.Section;
import app.editor.graphics.mask.brush.layer.Layer;
import app.camera.menu.LayerManager;
import app.camera.core.preview.BackgroundLayerElement;
import app.page.BasePage;
import app.menu.listener.LayerListPresenter;
import operation.adapter.OperationAdapter;
import operation.model.OperationItem;

/**
 * 图层列表编辑页
 */
public class LayerListPage extends BasePage<LayerListPresenter> implements View.OnClickListener {

    // ========== UI 控件 ==========
    public View closeButton;
    public View confirmButton;
    /** 占位视图 */
    public View emptyView;
    /** 列表布局 */
    public RecyclerView recyclerView;
    /** 提示 */
    public View tipView;

    /**
     * Stays null until setupRecyclerView runs from initView, so bindLayer does nothing before
     * then.
     */
    public OperationAdapter adapter;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only confirm shows the tip, and it does so before the presenter is notified, even when
        // data is null.
        if (id == R.id.amz) { // 确定按钮
            showTip();
            if (data != null) {
                data.onConfirm();
            }
        } else if (id == R.id.aos) { // 关闭按钮
            if (data != null) {
                data.onCloseClick();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.a1m;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are always consumed here and the presenter is not told about them.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Only the root view is dropped; refreshItems reads view for its string resource, so it
        // must run before this.
        view = null;
    }

    @Override
    public void initView() {
        closeButton = view.findViewById(R.id.aos);
        confirmButton = view.findViewById(R.id.amz);
        tipView = view.findViewById(R.id.a7t);
        emptyView = view.findViewById(R.id.et);
        recyclerView = view.findViewById(R.id.aml);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The list is filled before onShow, so the presenter's first callback sees rows already
        // built.
        setupRecyclerView();
        if  (data != null) {
            data.onShow();
        }
    }

    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    // ========== 提示文字处理 ==========

    /**
     * 显示提示，3 秒后隐藏
     */
    public void showTip() {
        if (tipView == null) return;
        tipView.setVisibility(View.VISIBLE);
        // Each call schedules its own hide, so with taps at 0 s and 2 s the tip is hidden at 3 s.
        tipView.postDelayed(() -> {
            // Checked again because the field is read only when the delayed callback runs.
            if (tipView == null) return;
            tipView.setVisibility(View.GONE);
        },  3000L);
    }

    /**
     * 初始化列表
     */
    public final void setupRecyclerView() {
        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 添加适配器
        adapter = new OperationAdapter();
        // The listener receives the section index and the row. Section 0 handles types 1, 2 and 3
        // (header, item, footer), and sections 1 and 2 handle only types 1 and 2. Any other pair
        // is ignored.
        adapter.setOnItemClickListener((section, model) -> {
            if (data == null) {
                return;
            }
            switch (section) {
                case 0:
                    switch (model.getType()) {
                        case 1:
                            data.onHeaderClick();
                            break;
                        case 2:
                            data.onItemClick(model.getPayload());
                            break;
                        case 3:
                            data.onFooterClick();
                    }
                    break;
                case 1:
                    switch (model.getType()) {
                        case 1:
                            data.onSecondHeaderClick();
                            break;
                        case 2:
                            data.onSecondItemClick(model.getPayload());
                            break;
                    }
                    break;
                case 2:
                    switch (model.getType()) {
                        case 1:
                            data.onThirdHeaderClick();
                            break;
                        case 2:
                            data.onThirdItemClick(model.getPayload());
                            // This is the only branch that rebuilds the rows right after notifying
                            // the presenter.
                            refreshItems(adapter);
                            break;
                    }
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        // 构造数据
        refreshItems(adapter);
    }

    /**
     * 更新图层数据
     * @param layer         图层对象
     * @param bottomLayer   图层底层数据
     */
    public void bindLayer(Layer layer, BackgroundLayerElement bottomLayer) {
        if (adapter == null) {
            return;
        }
        adapter.updateLayer(layer, bottomLayer);
    }


    /**
     * 刷新列表数据
     * @param adapter   适配器
     */
    public final void refreshItems(OperationAdapter adapter) {
        if (data == null) {
            return;
        }
        final List<OperationItem> items = new ArrayList<>();
        OperationItem header = new OperationItem();
        header.setHeaderInfo(data.getHeaderInfo());
        items.add(header);
        final List<Layer> layers = data.getSelectedLayers();
        final LayerManager layerManager = data.getLayerManager();
        // Walks from the last layer to the first, so rows appear after the header in reverse order
        // of getSelectedLayers.
        for (int i = layers.size() - 1; i >= 0; i--) {
            final Layer layer = layers.get(i);
            final OperationItem item = new OperationItem();
            item.setLayer(layer);
            BasePage<?> page = layerManager.findPage(layer);
            // A layer with no page counts as 21150 and gets group 0. For example, rank 21153 gives
            // group 3 and the title "<string> 3", while rank 21150 or lower leaves the plain
            // string.
            int index = null == page ? 21150 : page.getInfo().rank;
            int group = index - 21150;
            String title = view.getContext().getResources().getString(R.string.abb);
            if (group > 0) {
                title = title + " " + group;
            }
            item.setTitle(title);
            items.add(item);
        }
        // The placeholder is hidden only when there is at least one layer and the header info is
        // non-null. Otherwise it is shown.
        if  (layers.size() > 0 && data.getHeaderInfo() != null) {
            setPlaceholderState(0);
        } else {
            setPlaceholderState(1);
        }
        // 少于 10 项时追加末尾项
        if  (layers.size() < 10) {
            OperationItem footer = new OperationItem();
            footer.setType(3);
            items.add(footer);
        }
        adapter.setItems(items);
    }

    /**
     * State 0 sets GONE, 1 sets VISIBLE and 2 sets INVISIBLE, and other values change nothing.
     * Before initView, emptyView is null and the call is a no-op.
     */
    public void setPlaceholderState(int state) {
        if  (emptyView == null) {
            return;
        }
        switch (state) {
            case 0:
                emptyView.setVisibility(View.GONE);
                break;
            case 1:
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
                emptyView.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
