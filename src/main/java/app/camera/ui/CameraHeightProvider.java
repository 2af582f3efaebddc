package app.camera.ui;

import com.bramerel.edit.free.view.CameraXView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.anim2.EditorLayoutHelper;

/**
 * 相机高度提供者
 * <p>
 * 功能：计算相机预览可用高度
 */
public final class CameraHeightProvider extends Lambda implements Function0 {
    
    public final CameraXView cameraView;

    public CameraHeightProvider(CameraXView cameraView) {
        super(0);
        this.cameraView = cameraView;
    }

    @Override
    public Object invoke() {
        return getAvailableHeight();
    }

    /**
     * 获取可用高度
     *
     * @return 相机预览可用高度
     */
    public final int getAvailableHeight() {
        int previewHeight = CameraXView.getDisplaySize(cameraView).getHeight();
        return previewHeight - EditorLayoutHelper.getBottomBarHeight();
    }
}
