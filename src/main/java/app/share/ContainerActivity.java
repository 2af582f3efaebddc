/*
 * Shows one fragment at a time in the R.id.se container and switches between a lazily built main
 * fragment (StartGuideFragment) and an overlay fragment (ResultPreviewFragment). onCreate reads
 * the launch intent before showMain, because showMain reads type. The showingMain flag is shared
 * state: it decides which fragment is offered back presses and which one receives
 * onActivityResult. onKeyDown records a hardware back key in backKeyPressed, and onBackPressed
 * passes that flag to the showing fragment. The flag is cleared only when a fragment consumes the
 * press.
 */
package app.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lanvorio.mmcameracts.R;

import java.util.Map;

import app.camera.page.ResultPreviewFragment;
import app.camera.page.StartGuideFragment;
import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.fragment.LazyFragment;
import app.touch.GestureGate;

import kotlin.jvm.internal.Intrinsics;

public final class ContainerActivity extends DialogHostActivity {
    /**
     * Set to true by onKeyDown for the back key and passed to handleBack or dismissMaskIfShowing.
     * It is reset only on a consumed press, so it stays true after a default back.
     */
    public boolean backKeyPressed;
    /**
     * Created on the first showMain and reused by every later call, so the same instance is put
     * back into the container.
     */
    public LazyFragment mainFragment;
    public Fragment overlayFragment;
    /**
     * Replaced in readIntent by extra_type, or by "baby_prediction" when that extra is missing.
     */
    public String type = "";
    /**
     * Starts true. It is flipped by showMain and showOverlay.
     */
    public boolean showingMain = true;

    @Override
    public void onBackPressed() {
        ResultPreviewFragment resultFragment;
        GestureGate backHandler;
        // Each fragment gets two chances to consume back: first through GestureGate.shouldIntercept,
        // then through its own handleBackPressed. Only if neither returns true does the default
        // back run.
        if (!this.showingMain) {
            Fragment fragment = this.overlayFragment;
            if (fragment instanceof GestureGate) {
                if (fragment instanceof GestureGate) {
                    backHandler = (GestureGate) fragment;
                } else {
                    backHandler = null;
                }
                // The instanceof check above guarantees a non-null handler, so the comparison with
                // TRUE is just the shouldIntercept result.
                if (Intrinsics.areEqual(backHandler == null ? null : Boolean.valueOf(((GestureGate) fragment).shouldIntercept()), Boolean.TRUE)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
            Fragment fragment2 = this.overlayFragment;
            if (fragment2 instanceof ResultPreviewFragment) {
                if (fragment2 instanceof ResultPreviewFragment) {
                    resultFragment = (ResultPreviewFragment) fragment2;
                } else {
                    resultFragment = null;
                }
                // handleBack receives whether the back key was seen in onKeyDown.
                if (Intrinsics.areEqual(resultFragment == null ? null : Boolean.valueOf(((ResultPreviewFragment) fragment2).handleBack(this.backKeyPressed)), Boolean.TRUE)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
        } else {
            LazyFragment lazyFragment = this.mainFragment;
            if (lazyFragment instanceof GestureGate) {
                if (lazyFragment instanceof GestureGate) {
                    backHandler = (GestureGate) lazyFragment;
                } else {
                    backHandler = null;
                }
                if (Intrinsics.areEqual(backHandler == null ? null : Boolean.valueOf(backHandler.shouldIntercept()), Boolean.TRUE)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
            LazyFragment fragment3 = this.mainFragment;
            if (fragment3 instanceof StartGuideFragment) {
                if (fragment3 instanceof StartGuideFragment) {
                    fragment3 = (StartGuideFragment) fragment3;
                } else {
                    fragment3 = null;
                }
                if (Intrinsics.areEqual(fragment3 == null ? null : Boolean.valueOf(((StartGuideFragment) fragment3).dismissMaskIfShowing(this.backKeyPressed)), Boolean.TRUE)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
        }
        // Reached only when the showing fragment did not consume the press, or is not one of the
        // handled types.
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // readIntent must run before initMain because showMain chooses by type.
        super.onCreate(bundle);
        readIntent();
        initMain();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK
        if (i == KeyEvent.KEYCODE_BACK) {
            this.backKeyPressed = true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The result goes only to the fragment that is showing. A null fragment means it was never
        // created, so nothing is forwarded.
        if (this.showingMain) {
            Fragment fragment = this.mainFragment;
            if (fragment == null) {
                return;
            }
            fragment.onActivityResult(i, i2, intent);
            return;
        }
        Fragment fragment2 = this.overlayFragment;
        if (fragment2 == null) {
            return;
        }
        fragment2.onActivityResult(i, i2, intent);
    }

    public final void initMain() {
        showMain();
    }

    public final void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The remaining extras are read but their values are not used.
        intent.getBooleanExtra("extra_arg1", false);
        String intent2 = intent.getStringExtra("extra_type");
        if (intent2 == null) {
            intent2 = "baby_prediction";
        }
        this.type = intent2;
        intent.getBooleanExtra("extra_arg3", true);
        intent.getBooleanExtra("exchange_gender", true);
        intent.getIntExtra("face_count", 1);
        intent.getBooleanExtra("crop", false);
        intent.getStringExtra("extra_id");
    }

    public final void showMain() {
        LazyFragment it = this.mainFragment;
        if (it == null) {
            // Both branches build a StartGuideFragment, so type does not change the result here.
            if (Intrinsics.areEqual(this.type, "baby_prediction")) {
                it = new StartGuideFragment();
                this.mainFragment = it;
            } else {
                it = new StartGuideFragment();
                this.mainFragment = it;
            }
        }
        // commitNowAllowingStateLoss runs the replace synchronously and also runs after state has
        // been saved, so the fragment is attached before showingMain flips.
        getSupportFragmentManager().beginTransaction().replace(R.id.se, it).commitNowAllowingStateLoss();
        this.showingMain = true;
    }

    public final void showOverlay(String str, Map<String, String> map) {
        ResultPreviewFragment fragment;
        Intrinsics.checkNotNullParameter(map, "data");
        Fragment it = this.overlayFragment;
        // The overlay is built only once. Later calls reuse it and ignore the new str and map.
        if (it == null) {
            if (Intrinsics.areEqual(this.type, "baby_prediction")) {
                fragment = new ResultPreviewFragment();
                it = fragment;
                fragment.setGradeMap(map);
                // A null title becomes an empty string.
                fragment.setTitle(str == null ? "" : str);
                this.overlayFragment = it;
            } else {
                fragment = new ResultPreviewFragment();
                it = fragment;
                fragment.setGradeMap(map);
                fragment.setTitle(str == null ? "" : str);
                this.overlayFragment = it;
            }
        }
        // Unlike showMain this uses an asynchronous commit, so showingMain becomes false before
        // the replace actually executes.
        getSupportFragmentManager().beginTransaction().replace(R.id.se, it).commit();
        this.showingMain = false;
    }
}
