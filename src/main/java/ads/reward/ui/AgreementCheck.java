package ads.reward.ui;

import app.common.core.core.AgreementState;

import support.functional.base.Lambda;
import support.functional.functions.Function0;

public final class AgreementCheck extends Lambda implements Function0 {

    public static final AgreementCheck INSTANCE = new AgreementCheck();

    @Override
    public Object invoke() {
        return isAgreed();
    }

    public final boolean isAgreed() {
        return AgreementState.isAgreed();
    }

    public AgreementCheck() {
        super(0);
    }
}
