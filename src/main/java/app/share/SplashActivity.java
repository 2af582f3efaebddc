/*
 * Hosts a SplashFragment in container R.id.ss and decides where to go when the fragment's
 * SplashViewModel publishes a result. startedByForeground is taken from saved state when the
 * activity is recreated, and from the launch intent otherwise, so it survives recreation. If it is
 * set, the splash simply finishes. If not, the user attribution type is resolved and published:
 * UNNATURAL opens MainActivity, possibly loading an ad first, and NATURAL runs default SDK setup.
 * The fragment is created in onCreate or onNewIntent, before onStart attaches the observer.
 * Launcher builds the start intents.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.lanvorio.mmcameracts.R;

import app.core.common.base.BaseLayoutActivity;
import app.core.common.feature.privacy.PrivacyHelper;
import app.photo.ui.notch.NotchScreenOnDecorView;
import ads.cache2.CacheAdLoader;
import app.splash.SplashViewModel;
import app.privacy.agreement.SdkInitializer;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import app.attribution.SplashLaunchManager;
import app.attribution.UserAttributionManager;
import app.attribution.SplashFragment;
import app.attribution.AttributionSubject;

public final class SplashActivity extends BaseLayoutActivity {

    /**
     * Both launch methods add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which
     * Android requires for starting an activity from such a context.
     */
    public static final Launcher Companion = new Launcher();

    public boolean startedByForeground;
    public SplashFragment splashFragment;
    /**
     * Passed to CacheAdLoader.loadAd on the UNNATURAL route.
     */
    public final int adRequestCode = 107;

    // Started from a shortcut without privacy consent: checks the notch once the layout is ready.
    public final boolean handleShortcut() {
        Intent intent = getIntent();
        String shortcutTag = intent == null ? null : intent.getStringExtra("shortcutTag");
        // Only a non-empty shortcutTag counts. When privacy is already agreed, no notch work is
        // queued. Both paths return false, so callers go on to install the splash fragment.
        if (shortcutTag != null && shortcutTag.length() != 0) {
            if (!PrivacyHelper.Companion.isAgreed(this)) {
                final FragmentContainerView container = (FragmentContainerView) findViewById(com.filter.camera.lite.R.id.fragment_container);
                // post defers the check until the container has been attached and laid out.
                container.post(() -> applyNotch(this));
            }
            return false;
        }
        return false;
    }

    /**
     * Left empty without calling super, so back presses are swallowed and cannot close the splash.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns null on first creation, and the registry hands the bundle out only once.
        Bundle savedState = getSavedStateRegistry().consumeRestoredStateForKey("cn.minomex.SplashActivity.key");
        Boolean bool = null;
        if (savedState != null) {
            bool = Boolean.valueOf(savedState.getBoolean("STARTED_BY_ENTER_FOREGROUND", false));
        }
        // Example: an intent built by launchFromForeground gives true. After recreation, the saved
        // bundle's value wins over the intent.
        startedByForeground = bool == null ? Companion.isForegroundStart(getIntent()) : bool.booleanValue();
        // The provider must use the same key as the consume call above, or the flag is lost on
        // recreation.
        getSavedStateRegistry().registerSavedStateProvider("cn.minomex.SplashActivity.key", () -> provideSavedState(this));
        if (!handleShortcut()) {
            // The field is not restored, so after recreation a new fragment replaces whatever
            // fragment the manager restored.
            if (splashFragment == null) {
                splashFragment = new SplashFragment();
            }
            SplashFragment base64Encoder = splashFragment;
            if (base64Encoder != null) {
                // replace rather than add, so that repeated calls from onNewIntent do not stack
                // several splash fragments in R.id.ss.
                getSupportFragmentManager().beginTransaction().replace(R.id.ss, (Fragment) base64Encoder, "SplashFragment_").commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same shortcut check and fragment install as onCreate, so a new intent restarts
        // the splash flow.
        if (!handleShortcut()) {
            if (splashFragment == null) {
                splashFragment = new SplashFragment();
            }
            SplashFragment base64Encoder = splashFragment;
            if (base64Encoder != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.ss, (Fragment) base64Encoder, "SplashFragment_").commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashFragment fragment = splashFragment;
        if (fragment != null && !fragment.isDetached()) {
            // The ViewModel is scoped to the fragment, but it is observed with the activity as
            // lifecycle owner. The hasObservers check stops each onStart from adding another
            // observer.
            SplashViewModel splashViewModel = new ViewModelProvider(fragment).get(SplashViewModel.class);
            if (!splashViewModel.getResult().hasObservers()) {
                splashViewModel.getResult().observe(this, result -> onSplashResult(this, result));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.au;
    }

    @Override
    public void initStatusBar() {
        // Applies the same color to the status and navigation bars, uses light icons and hides the
        // bars for a full-screen splash.
        ImmersionBar createStatusBarConfig = ImmersionBar.with(this);
        createStatusBarConfig.statusBarColor(R.color.si);
        createStatusBarConfig.statusBarDarkFont(false);
        createStatusBarConfig.hideBar(BarHide.FLAG_HIDE_BAR);
        createStatusBarConfig.navigationBarColor(R.color.si);
        createStatusBarConfig.navigationBarDarkIcon(false);
        createStatusBarConfig.init();
    }

    /**
     * Saved under the same key name that launchFromForeground writes into the intent extras.
     */
    public static final Bundle provideSavedState(SplashActivity activity) {
        return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", Boolean.valueOf(activity.startedByForeground)));
    }

    public static final void applyNotch(SplashActivity activity) {
        // Stores in NotchScreenOnDecorView whether the fragment container's screen has a notch.
        NotchScreenOnDecorView.setNotchScreen(NotchUtils.hasNotchScreen((FragmentContainerView) activity.findViewById(com.filter.camera.lite.R.id.fragment_container)));
    }

    /**
     * The Boolean result is ignored; only the arrival of a result matters. A foreground start just
     * finishes, which returns the user to the screen they left.
     */
    public static final void onSplashResult(SplashActivity activity, Boolean bool) {
        if (activity.startedByForeground) {
            activity.finish();
            return;
        }
        // A null attribution type is treated as a fatal state, and the IllegalStateException below
        // is thrown.
        UserAttributionManager.UserAttributionType resolved = UserAttributionManager.INSTANCE.getAttrType(activity);
        if (resolved != null) {
            // Published before routing, so subscribers get the type on every route, including
            // types the switch does not handle.
            AttributionSubject.INSTANCE.publish(resolved);
            switch (resolved) {
                case UNNATURAL:
                    // The ad is requested only once the splash has marked the first launch done,
                    // so a first launch opens the main screen with no ad load.
                    if (!SplashLaunchManager.INSTANCE.isFirstLaunch()) {
                        CacheAdLoader.loadAd(activity, activity.adRequestCode);
                    }
                    // The launcher shortcuts' tags ride on to the home, which acts on them.
                    activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
                    break;
                case NATURAL:
                    SdkInitializer.startDefault(SdkInitializer.INSTANCE, activity, null, 2, null);
                    break;
                default:
                    break;
            }
            // Every resolved type, handled or not, ends the splash.
            activity.finish();
            return;
        }
        throw new IllegalStateException("User attribution yet to be determined.".toString());
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void launch(Context context) {
            Intent intent = new Intent(context, SplashActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public final void launchFromForeground(Context context) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtras(BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", true)));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * True only when extras exist and contain true under "STARTED_BY_ENTER_FOREGROUND". A null
         * intent, missing extras or a missing key all give false.
         */
        public final boolean isForegroundStart(Intent intent) {
            Bundle bundle;
            Boolean bool = null;
            if (!(intent == null || (bundle = intent.getExtras()) == null)) {
                bool = Boolean.valueOf(bundle.getBoolean("STARTED_BY_ENTER_FOREGROUND", false));
            }
            return Intrinsics.areEqual((Object) bool, (Object) true);
        }
    }
}
