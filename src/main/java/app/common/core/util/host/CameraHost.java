package app.common.core.util.host;

/** An activity that hosts the camera page and may ask it to run without its settings. */
public interface CameraHost {
    boolean isNoSetting();
}
