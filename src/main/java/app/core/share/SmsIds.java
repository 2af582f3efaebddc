package app.core.share;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SmsIds {
    public static final int platform_tv = com.lanvorio.mmcameracts.R.id.platform_tv;
}
