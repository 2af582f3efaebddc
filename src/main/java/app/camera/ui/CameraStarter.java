package app.camera.ui;

import com.bramerel.edit.free.view.CameraXView;

import app.camera.preview.CameraPreviewController;

/**
 * 相机控制回调
 * <p>
 * 功能：初始化时（仅首次）初始化相机视图并重启相机，开始预览时通知相机视图
 */
public final class CameraStarter implements CameraPreviewController.ControllerCallback {
    
    public final CameraXView cameraView;

    public CameraStarter(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onClosed() {
        // 如果是首次初始化，调用初始化方法
        if (cameraView.getInitCamera()) {
            CameraXView.initCameraView(cameraView);
            cameraView.setInitCamera(false);
        }
        
        // 重启相机
        cameraView.restartCamera();
    }

    @Override
    public void onOpened() {
        // 开始预览
        cameraView.startPreview();
    }
}
