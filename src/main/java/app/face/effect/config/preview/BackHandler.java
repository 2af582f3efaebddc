/*
 * Gives the preview selection screens string ids under the names their code reads. Each field
 * copies the string id of the same name from the app's R, so a removed string breaks compilation
 * here. Turn an id into text through a Context or StringDecoder.getString.
 */
package app.face.effect.config.preview;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class BackHandler {
    public static final int preview_select_female_to_male = com.lanvorio.mmcameracts.R.string.preview_select_female_to_male;
    public static final int preview_select_fusion_tips = com.lanvorio.mmcameracts.R.string.preview_select_fusion_tips;
    public static final int preview_select_fusion_title = com.lanvorio.mmcameracts.R.string.preview_select_fusion_title;
    public static final int preview_select_gender_tips = com.lanvorio.mmcameracts.R.string.preview_select_gender_tips;
    public static final int preview_select_gender_title = com.lanvorio.mmcameracts.R.string.preview_select_gender_title;
    public static final int preview_select_male_to_female = com.lanvorio.mmcameracts.R.string.preview_select_male_to_female;
}
