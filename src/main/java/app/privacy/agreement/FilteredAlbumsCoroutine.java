/*
 * Turns the dialog's disagree action into a no-argument Kotlin function. Invoking it calls
 * PrivacyAgreementDialog.clickAgree on the owner, which runs onAgreeClick, and then returns Unit.
 */
package app.privacy.agreement;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilteredAlbumsCoroutine extends Lambda<Unit> implements Function0<Unit> {
    public final PrivacyAgreementDialog owner;

    public FilteredAlbumsCoroutine(PrivacyAgreementDialog owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        performInvoke();
        return Unit.INSTANCE;
    }

    public final void performInvoke() {
        PrivacyAgreementDialog.clickAgree(this.owner);
    }
}
