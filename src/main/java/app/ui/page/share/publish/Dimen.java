package app.ui.page.share.publish;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class Dimen {
    public static final int dimen_10dp = com.lanvorio.mmcameracts.R.dimen.dimen_10dp;
}
