/*
 * Hosts a BrowserFragment in the layout's container, loading the URL from the notice params, and
 * routes close and confirm from its buttons and from the fragment's callbacks to the exit
 * listener. Back presses go to the fragment and are always consumed. The fragment is created once
 * per page and reused on later onViewReady calls.
 */
package app.vip.equity;

import android.content.Context;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import belveTo.CutoutEditActivity;

import app.section.Section;
import app.page.BasePage;
import ads.reward.ui.BrowserFragment;
import app.config4.FeatureConfig;
import app.cutout.core.edit.editor.panel.ExitPanelListener;

/**
 * VIP 权益浮层，内嵌权益 Fragment。
 */
public class VipEquityPage extends BasePage<ExitPanelListener> implements View.OnClickListener {

    // ---- UI ----
    /** 权益页内嵌的 Fragment */
    public BrowserFragment equityFragment;

    @Override
    public int getLayoutId() {
        return R.layout.a1v;
    }

    @Override
    public boolean onBackPressed() {
        // 把返回事件交给 Fragment 处理
        if (equityFragment != null) {
            equityFragment.handleBack();
        }
        // Returns true even with no fragment, so back never reaches the host.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.j8) {
            // 关闭
            if (data != null) {
                data.close();
            }
        } else if (id == R.id.amz) {
            // 确认
            if (data != null) {
                data.confirm();
            }
        }
    }

    @Override
    public void onDetach() {
        // Only the view is cleared; equityFragment is kept for the next onViewReady.
        view = null;
    }

    @Override
    public void onViewReady() {
        prepareContent();

        // 内嵌权益 Fragment
        Context context = view.getContext();
        // setUrl runs only when the fragment is created, so notice params that change afterwards
        // do not reach an existing fragment.
        if (equityFragment == null) {
            equityFragment = new BrowserFragment();
            equityFragment.setCancelable(true);
            if (noticeParams != null) {
                equityFragment.setUrl(noticeParams.source);
            }
            // 关闭回调
            equityFragment.setOnClose(() -> {
                // Finishes the activity only when the page type is 2. data.close still runs in
                // both cases.
                if (context instanceof CutoutEditActivity && FeatureConfig.getPageType() == 2) {
                    ((CutoutEditActivity) context).finish();
                }
                if (data != null) data.close();
                return null;
            });
            // 确认回调
            equityFragment.setConfirmCallback(() -> {
                if (data != null) data.confirm();
                return null;
            });
        }
        // 添加 Fragment
        if (context instanceof CutoutEditActivity) {
            ((CutoutEditActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.ss, equityFragment, "VipEquityFragment")
                    .commitAllowingStateLoss();
        }

        // 通知调用方浮层已显示
        if (data != null) {
            // Called even when the context is not CutoutEditActivity and no fragment was added.
            data.onShow();
        }
    }


    @Override
    public void setSection(Section section) {
        this.section = section;
    }

    @Override
    public int getMinDragHeight(View root) {
        // For a 1000 px root this gives 300 px.
        return root.getHeight() * 30 / 100;
    }

    public final void prepareContent() {
    }
}
