package app.face.effect.module.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int transfer_desc_fusion = com.lanvorio.mmcameracts.R.string.transfer_desc_fusion;
}
