package ads.reward.ui;

import app.camera.base.core.NewGuideState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnableAndRunAction extends Lambda implements Function0 {
    public final BrowserFragment browserFragment;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        NewGuideState.INSTANCE.setGuideEnabled(true);
        Function0<Unit> pendingAction = this.browserFragment.getPendingAction();
        if (pendingAction != null) {
            pendingAction.invoke();
        }
    }

    public EnableAndRunAction(BrowserFragment browserFragment) {
        super(0);
        this.browserFragment = browserFragment;
    }
}
