package app.camera.core.feature.cutout.listener;

/** The data type of the cutout tool page (it takes none beyond its start arguments). */
public class CutoutPageData {
}
