package app.core.base.feature.face.support;

import app.settings2.SettingsFacade;

/** Whether the face service switch is offered. */
public final class FaceSupport {
    private FaceSupport() {
    }

    public static boolean isEnabled() {
        return SettingsFacade.getInt("face_agreement_menu", 0) == 1;
    }
}
