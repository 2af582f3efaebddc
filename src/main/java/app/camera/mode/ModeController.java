/*
 * Builds the camera menu's list of selectors and relays their events to a ModeListener. The
 * constructor always creates the basic, aspect-ratio and timer selectors, and creates flash and
 * camera-info selectors only when the device has a flash or a front camera. The list order depends
 * on an editor-app check. Each listed selector gets sizeProvider, which forwards its clicks to
 * listener.onSelectorSelected. The visibility and enable methods change selectors and then call
 * listener.onModeChanged so the view can redraw.
 */
package app.camera.mode;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import app.camera.ui.menu.AspectRatioMenu;
import app.camera.ui.menu.BasicMenu;
import app.camera.ui.menu.CameraInfoMenu;
import app.camera.ui.menu.FlashMenu;
import app.camera.ui.menu.TimerSelector;
import app.camera.hardware.CameraDeviceManager;
import app.camera.ui.menu.item.Selector;
import app.camera.core.EditorApps;
import app.camera.CameraHelper;
import com.abc.camera.view.camera.CameraView;

public class ModeController {

    public interface SizeProvider {
        void onSelectorClicked(Selector selector);
    }

    /**
     * Tells the view which selector was clicked or refreshed.
     */
    public SizeProvider sizeProvider = (SizeProvider) (Selector selector) -> this.listener.onSelectorSelected(selector);

    public List<Selector> selectors;
    public ModeListener listener;
    public FlashMenu flashMenu;
    public AspectRatioMenu aspectRatioMenu;
    public TimerSelector settings;
    public CameraDeviceManager.Camera2Controller camera;
    public CameraInfoMenu cameraInfoMenu;
    public Selector basicMenu;
    public CameraView cameraView;
    /** Whether the view shows the secondary (settings) menu expanded. */
    public boolean secondary;



    public ModeController(ModeListener view) {
        this.listener = view;
        selectors = new ArrayList<>();
        basicMenu = new BasicMenu(view);
        // With no flash this stays null, which is why every later use checks it first.
        if (CameraHelper.hasFlash()) {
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
        // With the app present the order is basic, camera info, aspect ratio, flash, timer.
        // Otherwise it is basic, flash, timer, aspect ratio, camera info. A device with a flash
        // and no front camera gets four selectors either way.
        if (EditorApps.containsCameraApp(new EditorApps.EditorApp[]{EditorApps.EditorApp.QINGHOU})) {
            if (hasFrontCamera){
                selectors.add(cameraInfoMenu);
            }
            selectors.add(aspectRatioMenu);
            if (CameraHelper.hasFlash()) {
                selectors.add(flashMenu);
            }
            selectors.add(settings);
        } else {
            if (CameraHelper.hasFlash()) {
                selectors.add(flashMenu);
            }
            selectors.add(settings);
            selectors.add(aspectRatioMenu);
            if (hasFrontCamera){
                selectors.add(cameraInfoMenu);
            }
        }


        // This runs after the list is complete, so every selector in the list reports through
        // sizeProvider.
        for (int i = 0; i < selectors.size(); i++) {
            selectors.get(i).setListener(sizeProvider);
        }
    }

    public List<Selector> getSelectors() {
        return selectors;
    }

    /**
     * Shows both the flash and aspect-ratio menus. onModeSelected differs only in hiding flash.
     */
    public void onModeEnabled() {
        if (null != flashMenu) {
            flashMenu.setVisible(true);
        }
        if (null != aspectRatioMenu) {
            aspectRatioMenu.setVisible(true);
        }
        listener.onModeChanged();
    }

    public void onModeSelected() {
        if (null != flashMenu) {
            flashMenu.setVisible(false);
        }
        if (null != aspectRatioMenu) {
            aspectRatioMenu.setVisible(true);
        }
        listener.onModeChanged();
    }

    /**
     * Returns -1 when there is no flash menu.
     */
    public int getFlashState() {
        if (null != flashMenu) {
            return flashMenu.getDisplayState();
        }
        return -1;
    }

    /**
     * Puts flash back on its first option.
     */
    public void onModeReset() {
        if (null != flashMenu) {
            flashMenu.setIndex(0);
        }
        listener.onModeChanged();
    }

    public void setCamera(CameraDeviceManager.Camera2Controller device) {
        this.camera = device;
    }


    public Selector getPrimaryMode() {
        if (null != flashMenu) {
            return flashMenu;
        }
        return null;
    }

    /**
     * Changes every listed selector first, then asks for a single redraw.
     */
    public void setAllEnabled(boolean isEnabled) {
        for (Selector selector : selectors) {
            selector.setEnabled(isEnabled);
        }
        listener.onModeChanged();
    }

    /**
     * This is null on a device without a front camera.
     */
    public Selector getCameraInfoMenu() {
        return cameraInfoMenu;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    /** The back camera: its flash menu is offered. */
    public void refresh() {
        onModeEnabled();
    }

    /** The front camera: no flash menu. */
    public void refreshActive() {
        onModeSelected();
    }
}
