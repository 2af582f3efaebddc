package app.camera.ui;

import android.widget.FrameLayout;

import com.bramerel.edit.free.view.CameraXView;

import app.share.LoadingView2;

import app.camera.preview.CameraPreviewController;
import app.camera.core.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

/**
 * 相机帧回调
 * <p>
 * 功能：转交相机帧数据，帧处理完成后在布局线程中隐藏加载动画
 */
public final class CameraLayoutPoster implements CameraPreviewController.FrameCallback {
    
    public final CameraXView cameraView;

    public CameraLayoutPoster(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onFrame(byte[] frameData) {
        // 处理相机帧数据
        CameraXView.takePicture(cameraView, frameData);
    }

    @Override
    public void onError() {
        onCaptureFinished();
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onCaptureFinished() {
        // 帧处理完成后，隐藏加载动画
        FrameLayout containerLayout = cameraView;
        if (containerLayout != null) {
            CameraXView view = cameraView;
            containerLayout.post(() -> hideLoading(view));
        }
    }

    /**
     * 隐藏加载动画
     *
     * @param cameraView 相机视图
     */
    public static final void hideLoading(CameraXView cameraView) {
        Intrinsics.checkNotNullParameter(cameraView, StringDecoder.decode(""));
        LoadingView2 progressView = CameraXView.getProgressView(cameraView);
        if (progressView != null) {
            progressView.hide();
        }
    }
}
