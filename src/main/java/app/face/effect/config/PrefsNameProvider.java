package app.face.effect.config;

/** Resource ids under the names the code reads (fields of the app's R). */
public final class PrefsNameProvider {
    public static final int dialog_photo_transition = com.lanvorio.mmcameracts.R.layout.dialog_photo_transition;
    public static final int game_play_change_face_privacy_layout = com.lanvorio.mmcameracts.R.layout.game_play_change_face_privacy_layout;
    public static final int layout_face_value = com.lanvorio.mmcameracts.R.layout.layout_face_value;
}
