package app.camera.mode;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.ui.mode.listener.SizeListener;
import app.camera.ui.menu.AspectRatioMenu;
import app.camera.ui.menu.BasicMenu;
import app.camera.ui.menu.CameraInfoMenu;
import app.camera.ui.menu.FlashMenu;
import app.camera.ui.menu.TimerSelector;
import app.camera.mode.CameraDevice2;
import app.camera.ui.menu.item.Selector;
import app.camera.core.EditorApps;
import app.camera.CameraHelper;

/**
 * Builds the list of menu selectors for the camera; flash and front-camera menus exist only when
 * the device reports support for them.
 */
public class ModeController {

    public interface SizeProvider {
        void onSizeReady(SizeListener listener);
    }

    /**
     * Defers size lookup to whatever camera is set when a listener asks, so the result depends on
     * setCamera having been called first.
     */
    public SizeProvider sizeProvider = (SizeProvider) (SizeListener listener) -> listener.getSize(this.camera);

    public List<Selector> selectors;
    public ModeListener listener;
    public FlashMenu flashMenu;
    public AspectRatioMenu aspectRatioMenu;
    public TimerSelector settings;
    public CameraDevice2 camera;
    public CameraInfoMenu cameraInfoMenu;
    public Selector basicMenu;



    public ModeController(ModeListener view) {
        this.listener = view;
        selectors = new ArrayList<>();
        basicMenu = new BasicMenu(view);
        if (CameraHelper.isFlashSupported()) {
            flashMenu = new FlashMenu(view);
        }
        aspectRatioMenu = new AspectRatioMenu(view);
        settings = new TimerSelector(view);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        boolean hasFrontCamera = CameraHelper.hasFrontCamera(cameraInfo);
        if (hasFrontCamera) {
            cameraInfoMenu = new CameraInfoMenu(view);
        }

        selectors.add(basicMenu);
        // The QINGHOU build orders the selectors camera info, aspect ratio, flash, timer; every
        // other build uses flash, timer, aspect ratio, camera info. basicMenu always comes first.
        if (EditorApps.contains(new EditorApps.EditorApp[]{EditorApps.EditorApp.QINGHOU})) {
            if (hasFrontCamera){
                selectors.add(cameraInfoMenu);
            }
            selectors.add(aspectRatioMenu);
            if (CameraHelper.isFlashSupported()) {
                selectors.add(flashMenu);
            }
            selectors.add(settings);
        } else {
            if (CameraHelper.isFlashSupported()) {
                selectors.add(flashMenu);
            }
            selectors.add(settings);
            selectors.add(aspectRatioMenu);
            if (hasFrontCamera){
                selectors.add(cameraInfoMenu);
            }
        }


        // Every selector gets the same size provider, after the list is complete.
        for (int i = 0; i < selectors.size(); i++) {
            selectors.get(i).attach(sizeProvider);
        }
    }

    public List<Selector> getSelectors() {
        return selectors;
    }

    public void onModeEnabled() {
        if (null != flashMenu) {
            flashMenu.setActive(true);
        }
        if (null != aspectRatioMenu) {
            aspectRatioMenu.setActive(true);
        }
        listener.onModeChanged();
    }

    /**
     * Differs from onModeEnabled only in turning the flash menu off; aspect ratio stays active in
     * both.
     */
    public void onModeSelected() {
        if (null != flashMenu) {
            flashMenu.setActive(false);
        }
        if (null != aspectRatioMenu) {
            aspectRatioMenu.setActive(true);
        }
        listener.onModeChanged();
    }

    /**
     * Returns -1 when the device has no flash menu.
     */
    public int getFlashState() {
        if (null != flashMenu) {
            return flashMenu.getDisplayState();
        }
        return -1;
    }

    public void onModeReset() {
        if (null != flashMenu) {
            flashMenu.reset();
        }
        listener.onModeChanged();
    }

    public void setCamera(CameraDevice2 device) {
        this.camera = device;
    }


    /**
     * Returns null on devices without flash support.
     */
    public Selector getPrimaryMode() {
        if (null != flashMenu) {
            return flashMenu;
        }
        return null;
    }

    /**
     * Applies to every selector in the list and then sends a single onModeChanged.
     */
    public void setAllEnabled(boolean isEnabled) {
        for (Selector selector : selectors) {
            selector.setEnabled(isEnabled);
        }
        listener.onModeChanged();
    }

    public Selector getCameraInfoMenu() {
        return cameraInfoMenu;
    }
}
