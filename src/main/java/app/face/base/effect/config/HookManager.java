package app.face.base.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class HookManager {
    public static final int detect_failed = com.lanvorio.mmcameracts.R.string.detect_failed;
    public static final int transfer_desc = com.lanvorio.mmcameracts.R.string.transfer_desc;
}
