package ads.reward.ui;

import app.common.util.AppInfoFacade;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AgreementCheck extends Lambda implements Function0 {

    public static final AgreementCheck INSTANCE = new AgreementCheck();

    @Override
    public Object invoke() {
        return isAgreed();
    }

    public final boolean isAgreed() {
        return AppInfoFacade.isAgreed();
    }

    public AgreementCheck() {
        super(0);
    }
}
