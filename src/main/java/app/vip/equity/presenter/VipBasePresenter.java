package app.vip.equity.presenter;

import com.common.core.mvp.view.VipContentView;
import com.common.edit.free.mvp.BaseView;
import com.common.edit.free.mvp.base.BasePage;

/** Presenter of the VIP pages: its view is the attached one when that is a VIP page view. */
public class VipBasePresenter extends BasePage {

    public VipContentView getView() {
        BaseView listener = getListener();
        return listener instanceof VipContentView ? (VipContentView) listener : null;
    }
}
