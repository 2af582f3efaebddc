package photo.face.effect.module.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int forty_years_later = com.lanvorio.mmcameracts.R.string.forty_years_later;
    public static final int now = com.lanvorio.mmcameracts.R.string.now;
    public static final int sex_man = com.lanvorio.mmcameracts.R.string.sex_man;
    public static final int sex_woman = com.lanvorio.mmcameracts.R.string.sex_woman;
    public static final int thirty_years_later = com.lanvorio.mmcameracts.R.string.thirty_years_later;
    public static final int twenty_years_later = com.lanvorio.mmcameracts.R.string.twenty_years_later;
}
