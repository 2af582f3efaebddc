/*
 * Supplies the main screen's fragment and forwards the privacy-agreement and splash-setup
 * callbacks to the shared default bodies in MainService.DefaultImpls. Each callback passes this
 * service as the receiver.
 */
package com.filter.camera.lite;

import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.edit.free.widget.ZzHorizontalProgressBar;

import compat.fragment.BaseActivity;
import compat.fragment.BaseFragment;

import app.ui.camera.main.MainFragment;

public final class MainServiceImpl
        implements MainService {

    @Override
    public BaseFragment createMainFragment(Bundle bundle) {
        // A new fragment is built on every call, and the bundle becomes its arguments so it can
        // read them through getArguments.
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 同意用户协议
     */
    @Override
    public void onPrivacyAgreementAgreed(BaseActivity activity,
            LottieAnimationView filterLoadingView,
            TextView filterLoadingFailedView,
            ZzHorizontalProgressBar loadingProgressBar) {
        // This only delegates, so the default body runs with this instance as the receiver and can
        // call back into it.
        MainService.DefaultImpls.onPrivacyAgreementAgreed(this, activity, filterLoadingView,
                filterLoadingFailedView, loadingProgressBar);
    }

    /**
     * 初始化Splash页面
     */
    @Override
    public void onSplashViewCreated(
            BaseActivity activity,
            LottieAnimationView filterLoadingView,
            TextView filterLoadingFailedView,
            ZzHorizontalProgressBar loadingProgressBar
    ) {
        // This forwards the same views to the shared default splash logic, in the same order as
        // the agreement callback.
        MainService.DefaultImpls.onSplashViewCreated(this, activity, filterLoadingView,
                filterLoadingFailedView, loadingProgressBar);
    }
}
