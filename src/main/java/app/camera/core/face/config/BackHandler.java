package app.camera.core.face.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int transfer_desc_age = com.lanvorio.mmcameracts.R.string.transfer_desc_age;
}
