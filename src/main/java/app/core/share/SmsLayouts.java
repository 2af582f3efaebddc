package app.core.share;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SmsLayouts {
    public static final int aty_fb_share = com.lanvorio.mmcameracts.R.layout.aty_fb_share;
}
