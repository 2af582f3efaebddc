package photo.face.effect.module.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BaseDialogFragment {
    public static final int icon_change_gender_man = com.lanvorio.mmcameracts.R.drawable.icon_change_gender_man;
    public static final int icon_change_gender_woman = com.lanvorio.mmcameracts.R.drawable.icon_change_gender_woman;
    public static final int icon_grow_old_1 = com.lanvorio.mmcameracts.R.drawable.icon_grow_old_1;
    public static final int icon_grow_old_2 = com.lanvorio.mmcameracts.R.drawable.icon_grow_old_2;
    public static final int icon_grow_old_3 = com.lanvorio.mmcameracts.R.drawable.icon_grow_old_3;
    public static final int icon_grow_old_now = com.lanvorio.mmcameracts.R.drawable.icon_grow_old_now;
}
