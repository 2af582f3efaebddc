package app.core.share;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class SmsStrings {
    public static final int share_with = com.lanvorio.mmcameracts.R.string.share_with;
}
