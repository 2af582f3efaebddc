package app.media.base.ui.consent.support.base;

import app.core.base.feature.face.app.FaceAgreementHelper;

/** Shows the face agreement of a helper. */
public final class FaceAgreementCallback {
    private FaceAgreementCallback() {
    }

    public static void show(FaceAgreementHelper helper) {
        helper.show();
    }
}
