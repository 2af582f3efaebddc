package com.bramerel.edit.free.vip;

import android.os.Bundle;

import app.lazyload.fragment.DialogHostActivity;
import app.camera.core.StringDecoder;
import ads.reward.ui.BrowserFragment;
import cn.minomex.userguide.NewGuideAnimationFragment;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class VipBuyActivity extends DialogHostActivity {
    public static final String GUIDE_KEY = StringDecoder.decode("");
    public BrowserFragment browserFragment;
    public NewGuideAnimationFragment guideFragment;

    @Override
    public int getLayoutId() {
        return com.lanvorio.mmcameracts.R.layout.bq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intentExtras = getIntent().getExtras();
        String key;
        if (intentExtras == null || (key = intentExtras.getString(StringDecoder.decode(""))) == null) key = StringDecoder.decode("");
        if (this.browserFragment == null) {

                this.browserFragment = new BrowserFragment();
                Intrinsics.checkNotNull(browserFragment);
                Bundle bundle = getIntent().getExtras();
                String source;
                if (bundle == null || (source = bundle.getString(StringDecoder.decode(""))) == null) source = StringDecoder.decode("");
                this.browserFragment.setUrl(source);

            if (browserFragment != null) {
                browserFragment.setOnClose(() -> {
                    finish();
                    return Unit.INSTANCE;
                });
            }
        }

        if (Intrinsics.areEqual(key, GUIDE_KEY) && this.guideFragment == null) {
            this.guideFragment = new NewGuideAnimationFragment();
        }

        if (browserFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(com.lanvorio.mmcameracts.R.id.ss, browserFragment,
                    Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }

        // The guide animation is added on top of the main fragment in the same container.
        if (Intrinsics.areEqual(key, GUIDE_KEY) && guideFragment != null) {
            getSupportFragmentManager().beginTransaction().add(com.lanvorio.mmcameracts.R.id.ss, guideFragment)
                    .show(guideFragment).setTransition(4097).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (browserFragment != null) {
            browserFragment.handleBack();
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.init();
    }

    /** Ends the newcomer guide shown over the VIP page, leaving the page. */
    public final void openVip() {
        if (guideFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(guideFragment).commitAllowingStateLoss();
            guideFragment = null;
        }
    }

    public final void reloadFragment() {
        if (browserFragment != null){
          getSupportFragmentManager().beginTransaction().replace(com.lanvorio.mmcameracts.R.id.ss, browserFragment,
                    Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();

        }
    }

}
