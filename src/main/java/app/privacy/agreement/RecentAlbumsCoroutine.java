/*
 * Acts as the privacy dialog's agree action, as a no-argument Kotlin function that returns Unit.
 * It dismisses the Dialog it was built with, then runs the owner's doOnAgreed callback.
 */
package app.privacy.agreement;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecentAlbumsCoroutine extends Lambda<Unit> implements Function0<Unit> {
    public final Dialog dialog;
    public final PrivacyAgreementDialog owner;

    public RecentAlbumsCoroutine(Dialog dialog, PrivacyAgreementDialog owner) {
        super(0);
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        performInvoke();
        return Unit.INSTANCE;
    }

    public final void performInvoke() {
        this.dialog.dismiss();
        this.owner.getDoOnAgreed().invoke();
    }
}
