/*
 * Supplies the GL callbacks for the save pass. create builds a fresh Layer from the fragment's
 * current filter option, crop rect, filter index and rotation, and the other three methods forward
 * to that layer. The layer is separate from the preview's, so the save renders with the settings
 * as they stand when create runs. destroy, onSizeChanged and onFrameAvailable throw
 * NullPointerException if create has not run first.
 */
package app.video.edit.ui.videoedit;

import kotlin.jvm.internal.Intrinsics;

import app.video.edit.gl.ExecutorHolder;
import app.video.edit.gl.GlCallback;
import app.video.edit.gl.filter.FilterGroup;
import app.video.edit.gl.filter.Layer;
import app.video.edit.gl.filter.ToastUtil;
import app.camera.effects.filter.FilterOption;

public final class EditFilterCallback implements GlCallback {
    public Layer layer;

    public final AdapterMap adapterMap;
    public EditFilterCallback(AdapterMap adapterMap) {
        this.adapterMap = adapterMap;
    }

    @Override
    public void create() {
        Layer layer2 = new Layer(adapterMap.getResources());
        FilterGroup filterGroup = layer2.getFilterGroup();
        FilterOption filterOption = AdapterMap.getCropSubMenu(adapterMap);
        // Throws NullPointerException if no filter option was applied; AdapterMap sets one in
        // onViewCreated.
        Intrinsics.checkNotNull(filterOption);
        filterGroup.setFilter(filterOption.getFilter());
        ExecutorHolder executorHolder = new ExecutorHolder();
        // Crop is optional: cropRect stays null until the crop button is pressed, and then no crop
        // rect is set on the holder.
        if (AdapterMap.getCropRect(adapterMap)!=null) {
            executorHolder.setCropRect(AdapterMap.getCropRect(adapterMap));
        }
        executorHolder.setFilterIndex(AdapterMap.getFilterIndex(adapterMap));
        executorHolder.setRotation(AdapterMap.getRotation(adapterMap));
        ExecutorHolder renderer = executorHolder;
        layer2.getRenderer().setTransformation(renderer);
        layer2.create();
        this.layer = layer2;
    }

    @Override
    public void destroy() {
        ToastUtil toastUtil = this.layer;
        Intrinsics.checkNotNull(toastUtil);
        toastUtil.destroy();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        ToastUtil toastUtil = this.layer;
        Intrinsics.checkNotNull(toastUtil);
        toastUtil.onSizeChanged(width, height);
    }

    @Override
    public void onFrameAvailable(int stamp) {
        Layer layer = this.layer;
        Intrinsics.checkNotNull(layer);
        layer.onFrameAvailable(stamp);
    }
}
