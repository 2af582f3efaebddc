/*
 * Runs presenter tasks on the given looper, chosen by the message's arg1. With arg1 1000, an arg2
 * of 1 or 2 runs checkRights with true or false; any other arg2 does nothing. With arg1 2000, the
 * handler polls the user attribution every 500 ms until its code is 0 or 1, then loads the goods
 * list. The presenter's retryCount limits how long this polling waits.
 */
package app.vip.equity.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.attribution.UserAttributionManager;
import app.common.util.AppInfoFacade;

public final class RetryHandler extends Handler {
    /**
     * Presenter whose retryCount is read and updated and whose methods are called.
     */
    public final VipEquityPresenter this$0;

    public RetryHandler(VipEquityPresenter presenter, Looper looper) {
        super(looper);
        this.this$0 = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
        case 1000:
            switch (msg.arg2) {
            case 2:
                VipEquityPresenter.checkRights$default(this.this$0, false, null, 2, null);
                break;
            case 1:
                VipEquityPresenter.checkRights$default(this.this$0, true, null, 2, null);
                break;
            }
            break;
        case 2000:
            // The count is checked before it is raised. With retryCount at 0, for example, the
            // messages at counts 0 to 5 each check attribution: six checks and up to six 500 ms
            // delays. The next message, at count 6, loads the list whatever the attribution.
            if (this.this$0.retryCount > 5) {
                VipEquityPresenter.access$loadGoodList(this.this$0);
                break;
            }
            VipEquityPresenter.access$setRetryCount(this.this$0, this.this$0.retryCount + 1);
            // the goods list waits until the user attribution (0 or 1) is known
            UserAttributionManager.UserAttributionType type = UserAttributionManager.INSTANCE.getAttrType(AppInfoFacade.getContext());
            // A null type maps to -1 and so counts as not yet known.
            int state = type == null ? -1 : type.getCode();
            if (state == 0 || state == 1) {
                VipEquityPresenter.access$loadGoodList(this.this$0);
                break;
            }
            // A pooled message with arg1 2000 re-enters this branch; arg2 stays at its default.
            Message retry = Message.obtain();
            retry.arg1 = 2000;
            sendMessageDelayed(retry, 500L);
            break;
        }
    }
}
