package app.camera.ui;

import android.graphics.SurfaceTexture;

import com.bramerel.edit.free.view.CameraXView;

import app.score.callback.TextureListener;

/**
 * 相机纹理监听器
 * <p>
 * 功能：处理相机视图的 SurfaceTexture 可用性
 */
public final class CameraTextureListener implements TextureListener {
    
    public final CameraXView cameraView;

    public CameraTextureListener(CameraXView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onUpdated(SurfaceTexture surfaceTexture) {
        // 设置表面纹理
        CameraXView.setSurfaceTexture(cameraView, surfaceTexture);
        
        // 如果纹理可用且预览表面未设置，启动相机
        if (surfaceTexture != null && CameraXView.getCameraController(cameraView) == null) {
            CameraXView.initController(cameraView);
        }
    }

    @Override
    public void onCreated() {
        // 纹理释放时无需处理
    }
}
