package ads.cache2;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class GoodsListPresenter {
    public static final int preparing = com.lanvorio.mmcameracts.R.string.preparing;
}
