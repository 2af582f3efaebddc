/*
 * Re-exports string resource ids from the app's R under the same names. Each field holds the same
 * id as its R.string counterpart and can go wherever a string resource id is accepted, such as
 * Context.getString or TextView.setText.
 */
package app.magic.camera.core.effect;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int preview_select_3d_cartoon = com.lanvorio.mmcameracts.R.string.preview_select_3d_cartoon;
    public static final int preview_select_comic = com.lanvorio.mmcameracts.R.string.preview_select_comic;
    public static final int preview_select_hand_drawn = com.lanvorio.mmcameracts.R.string.preview_select_hand_drawn;
    public static final int preview_select_men_to_old = com.lanvorio.mmcameracts.R.string.preview_select_men_to_old;
    public static final int preview_select_men_to_younger = com.lanvorio.mmcameracts.R.string.preview_select_men_to_younger;
    public static final int preview_select_old_to_young_tips = com.lanvorio.mmcameracts.R.string.preview_select_old_to_young_tips;
    public static final int preview_select_title_cartoon_face = com.lanvorio.mmcameracts.R.string.preview_select_title_cartoon_face;
    public static final int preview_select_title_old_to_young = com.lanvorio.mmcameracts.R.string.preview_select_title_old_to_young;
    public static final int preview_select_women_to_old = com.lanvorio.mmcameracts.R.string.preview_select_women_to_old;
    public static final int preview_select_women_to_younger = com.lanvorio.mmcameracts.R.string.preview_select_women_to_younger;
    /**
     * Despite its name, tvTips is a string id, not a view id; use it with getString or setText,
     * not findViewById.
     */
    public static final int tvTips = com.lanvorio.mmcameracts.R.string.tvTips;
}
