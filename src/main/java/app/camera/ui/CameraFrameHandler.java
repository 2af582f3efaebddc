/*
 * Runs camera-view messages on the given Looper. Codes 1002 and 1004 reset the camera state and
 * then restart the camera. Code 1001 asks the frame renderer for a render and re-sends itself
 * every 16 ms, forming a render loop that runs until message 1001 is removed, as GridHideTask
 * does.
 */
package app.camera.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bramerel.edit.free.view.CameraXView;

import app.render.gl.FrameRenderer;

/**
 * 相机帧处理Handler实现
 */
public final class CameraFrameHandler extends Handler {
    public final CameraXView cameraView;
    
    public CameraFrameHandler(CameraXView view, Looper looper) {
        super(looper);
        this.cameraView = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1002:
                cameraView.resetCameraState();
                cameraView.restartCamera();
                break;
            case 1004:
                CameraXView.resetCameraState(cameraView);
                CameraXView.restartCamera(cameraView);
                break;
            case 1001:
                FrameRenderer localAdConfigProxy = CameraXView.getFrameRenderer(cameraView);
                // A missing renderer only skips this frame; the loop is still re-armed below.
                if (localAdConfigProxy != null) {
                    localAdConfigProxy.requestRender();
                }
                // 每 16ms 重新发送，循环渲染
                sendEmptyMessageDelayed(1001, 16L);
                break;
        }
    }
}
