package ads.cache2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class AdWrapper {
    public static final int credit_black_40 = com.lanvorio.mmcameracts.R.color.credit_black_40;
}
