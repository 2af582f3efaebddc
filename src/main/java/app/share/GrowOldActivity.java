/*
 * Shows an unlock page for a face-effect feature, or skips straight to the matching camera screen.
 * onCreate reads every launch option from Intent extras and the data path, settles function
 * (possibly rewriting it from version or face_count), then either auto-launches through
 * shouldLaunchCamera or builds the page in setupViews. The page is left through a rewarded ad from
 * showUnlockDialog, a free try, back or close; each outcome reports a fun_unlock_guide event, and
 * launchCamera forwards the collected options in a Bundle. The lazy face-effect and reward codes
 * read function on first use, so they must not be touched before onCreate has resolved it, and a
 * static timestamp limits launches across all instances.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.Arrays;

import app.lazyload.fragment.DialogHostActivity;
import app.face.effect.config.AgeConfig;
import app.face.effect.config.RouteBuilder;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.RecommendManager;
import ads.cache2.RewardAdLoader;
import ads.cache2.RewardAdLoader2;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Lambda;
import app.ad.util.NameValuePair;
import app.config4.FeatureConfig;
import app.lazyload.common.toast.ToastUtils;

public final class GrowOldActivity extends DialogHostActivity {
    /**
     * Time of the last launch let through by ClickDebounce.canClick, in epoch milliseconds. It is
     * static, so the 2.5 s window is shared by every instance of this page, and it starts at 0, so
     * the first check always passes.
     */
    public static long lastClickTime;
    /**
     * Single shared helper: besides the launch debounce it holds the function-to-code lookups that
     * the two lazy suppliers call.
     */
    public static final ClickDebounce debounce = new ClickDebounce(null);
    /**
     * Holds the ad-system flag from AdSystemOnProvider, read on the first isAdSystemOn call and
     * reused for the life of this instance.
     */
    public final Lazy adSystemOn;
    /**
     * Computed from function on the first getFaceEffectCode call and cached; that first call
     * happens in onCreate after function is settled, and calling it earlier would freeze the code
     * of the unresolved function.
     */
    public final Lazy faceEffectCode;
    /**
     * Falls back to "deeplink" when there is no Intent or it has no form_source extra. Set in
     * onCreate before any event, so it is fixed for every event this page reports.
     */
    public String formSource;
    /**
     * Feature name that drives routing, layout, reward code and try counting; onCreate fills it
     * from the function extra and may then overwrite it from the data path, version or face_count.
     */
    public String function;
    /**
     * Number of faces passed on as face_count; parsed in onCreate, with face_fusion raising it to
     * at least 1 and multi_face_fusion to at least 2.
     */
    public int faceCount = 1;
    /**
     * Null until the first showUnlockDialog call, which creates it and keeps it so later unlocks
     * and onBackPressed reuse the same loader.
     */
    public RewardAdLoader rewardAdLoader;
    /**
     * Reward code for function, looked up through debounce.getRewardCode on first use and then
     * cached like faceEffectCode.
     */
    public final Lazy rewardCode;
    /**
     * Exactly "1" makes onCreate launch at once and finish without building the page or preloading
     * an ad.
     */
    public String shortcutFreeAd = "0";
    /**
     * Falls back to the R.string.ue text when the extra is absent; cleared for age_set, younger
     * and grow_old, passed on as extra_id, and compared with the R.string.wq text by getIconRes
     * and getTitleColorRes.
     */
    public String title;
    public String topicId;
    /**
     * Only "2" and "3" have an effect, upgrading younger and grow_old to their fusion variants in
     * onCreate.
     */
    public String version;
    public String onlyTcCategory;
    public String exchangeGender;
    public String crop;
    public String isCameraFullCover = "";
    public String age = "";
    public String increase = "0";
    public String subType = "";
    public String type = "";
    /**
     * True only when the play_stimulate extra is exactly "1"; passed on as extra_arg2.
     */
    public boolean playStimulate;
    public String gender = "";

    /**
     * Only wires the lazies and a first formSource here; no lazy value is computed until its
     * getter runs.
     */
    public GrowOldActivity() {
        GrowOldActivity.FaceEffectCodeSupplier faceEffectCodeSupplier = new GrowOldActivity.FaceEffectCodeSupplier();
        this.faceEffectCode = LazyKt.lazy(faceEffectCodeSupplier);
        GrowOldActivity.RewardCodeSupplier rewardCodeSupplier = new GrowOldActivity.RewardCodeSupplier();
        this.rewardCode = LazyKt.lazy(rewardCodeSupplier);
        // onCreate reads form_source again and overwrites this value whenever the extra is
        // present, so the later value is the one events carry.
        Intent intent = getIntent();
        String source = "deeplink";
        if (intent != null) {
            String sourceExtra = intent.getStringExtra("form_source");
            if (sourceExtra != null) {
                source = sourceExtra;
            }
        }
        this.formSource = source;
        AdSystemOnProvider adSystemOnProvider = AdSystemOnProvider.INSTANCE;
        this.adSystemOn = LazyKt.lazy(adSystemOnProvider);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aj;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent);
        statusBar.statusBarDarkFont(false);
        statusBar.navigationBarColor(R.color.si);
        statusBar.fullScreen(true);
        statusBar.init();
    }

    /**
     * Back either hands over to the held reward ad or leaves the page. When circle_progress_bar's
     * canClick returns true, the bar is stopped and rewardAdLoader.show runs with the reward code;
     * if no loader exists yet, nothing is shown and the page stays. Otherwise a back event is
     * reported and the page closes unless RecommendManager asks to intercept closing.
     */
    @Override
    public void onBackPressed() {
        if (((CircleProgressBar) findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).canClick()) {
            ((CircleProgressBar) findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).stop();
            RewardAdLoader loader = this.rewardAdLoader;
            if (loader != null) {
                loader.show(getRewardCode());
            }
        } else {
            // The back event is reported before the intercept check, so it is sent even when the
            // page then stays open.
            EventReportKt.reportDetailEventDefault("fun_unlock_guide", this.formSource, "back", null, null, null, null, null, null, null, getFaceEffectCode(), null, null, null, null, null, null, 130040, null);

            // When the intercept returns true the back press is swallowed and the activity stays
            // open.
            if (!RecommendManager.INSTANCE.isInterceptCloseDialog()) {
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paints both the window and its decor view with R.color.si before super.onCreate; each
        // step is skipped when getWindow returns null.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ContextCompat.getDrawable(AppInfoFacade.getContext(), R.color.si));
        }

        Window decorWindow = getWindow();
        View decorView;
        if (decorWindow == null) {
            decorView = null;
        } else {
            decorView = decorWindow.getDecorView();
        }

        if (decorView != null) {
            decorView.setBackground(ContextCompat.getDrawable(AppInfoFacade.getContext(), R.color.si));
        }

        // Portrait is requested right after the base setup, before any extra is read.
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each extra below is read independently with its own default, so a missing Intent yields
        // all defaults: empty strings for most, "0" for only_tc_category, is_camera_full_cover,
        // shortcut_freead and increase, and "1" for exchange_gender, face_count and crop.
        Intent intent = this.getIntent();
        String extra;
        if (intent == null || (extra = intent.getStringExtra("function")) == null) {
            extra = "";
        }

        this.function = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("topicId")) == null) {
            extra = "";
        }

        this.topicId = extra;
        intent = this.getIntent();
        String titleExtra = intent == null ? null : intent.getStringExtra("title");
        // Unlike the other extras, a missing title falls back to a string resource rather than a
        // literal.
        this.title = titleExtra == null ? this.getString(R.string.ue) : titleExtra;

        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("version")) == null) {
            extra = "";
        }

        this.version = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("only_tc_category")) == null) {
            extra = "0";
        }

        this.onlyTcCategory = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("exchange_gender")) == null) {
            extra = "1";
        }

        this.exchangeGender = extra;
        intent = this.getIntent();
        String faceCountExtra;
        // face_count stays a string here and is parsed only after the remaining extras are read.
        if (intent == null || (faceCountExtra = intent.getStringExtra("face_count")) == null) {
            faceCountExtra = "1";
        }

        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("crop")) == null) {
            extra = "1";
        }

        this.crop = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("age")) == null) {
            extra = "";
        }

        this.age = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("is_camera_full_cover")) == null) {
            extra = "0";
        }

        this.isCameraFullCover = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("shortcut_freead")) == null) {
            extra = "0";
        }

        this.shortcutFreeAd = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("increase")) == null) {
            extra = "0";
        }

        this.increase = extra;
        intent = this.getIntent();
        this.playStimulate = Intrinsics.areEqual(intent == null ? null : intent.getStringExtra("play_stimulate"), "1");

        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("sub_type")) == null) {
            extra = "";
        }

        this.subType = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("type")) == null) {
            extra = "";
        }

        this.type = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("gender")) == null) {
            extra = "";
        }

        this.gender = extra;
        intent = this.getIntent();
        // Repeats the constructor's form_source lookup; without the extra the value set there
        // stays.
        if (intent != null && (extra = intent.getStringExtra("form_source")) != null) {
            this.formSource = extra;
        }
        // Zero and negative numbers parse without error and are raised below only for face_fusion
        // (to 1) and multi_face_fusion (to 2). For example "3" gives 3, while "3.0" throws and
        // leaves 1.
        int count = 1;
        try {
            count = Integer.parseInt(faceCountExtra);
        } catch (Exception e) {
            // a non-numeric face_count keeps the default of one face
        }

        this.faceCount = count;
        intent = this.getIntent();
        Uri data;
        if (intent == null) {
            data = null;
        } else {
            data = intent.getData();
        }

        // A data path containing grow_old, matched case-sensitively, overrides the function extra
        // outright, so even a younger extra becomes grow_old.
        Boolean isGrowOldLink;
        String path;
        if (data != null && (path = data.getPath()) != null) {
            isGrowOldLink = StringsKt.contains(path, "grow_old", false);
        } else {
            isGrowOldLink = null;
        }

        if (Intrinsics.areEqual(isGrowOldLink, Boolean.TRUE)) {
            this.function = "grow_old";
        } else {
            // The path is tested for function_play only when the grow_old check did not match.
            intent = this.getIntent();
            Uri playData;
            if (intent == null) {
                playData = null;
            } else {
                playData = intent.getData();
            }

            Boolean isFunctionPlayLink;
            String playPath;
            if (playData != null && (playPath = playData.getPath()) != null) {
                isFunctionPlayLink = StringsKt.contains(playPath, "function_play", false);
            } else {
                isFunctionPlayLink = null;
            }

            // A function_play link turns an empty function into grow_old and then keeps only the
            // names listed below; any other name is also replaced with grow_old.
            if (Intrinsics.areEqual(isFunctionPlayLink, Boolean.TRUE)) {
                String current = this.function;
                if (current == null || current.length() == 0) {
                    this.function = "grow_old";
                }

                // Without a function_play path this list is never checked, so any function extra
                // passes through to the switch and routing unchanged.
                if (!Intrinsics.areEqual("grow_old", this.function) && !Intrinsics.areEqual("younger", this.function) && !Intrinsics.areEqual("cartoon_face", this.function) && !Intrinsics.areEqual("cartoon_face_3d", this.function) && !Intrinsics.areEqual("change_gender", this.function) && !Intrinsics.areEqual("photo_age", this.function) && !Intrinsics.areEqual("face_fusion", this.function) && !Intrinsics.areEqual("old_fusion", this.function) && !Intrinsics.areEqual("younger_fusion", this.function) && !Intrinsics.areEqual("multi_face_fusion", this.function) && !Intrinsics.areEqual("younger_fusion_v3", this.function) && !Intrinsics.areEqual("old_fusion_v3", this.function) && !Intrinsics.areEqual("baby_prediction", this.function) && !Intrinsics.areEqual("cartoon_face_two_dimensional", this.function) && !Intrinsics.areEqual("age_set", this.function) && !Intrinsics.areEqual("magic_face", this.function) && !Intrinsics.areEqual("magic_age", this.function) && !Intrinsics.areEqual("magic_face_value", this.function) && !Intrinsics.areEqual("magic_fusion", this.function) && !Intrinsics.areEqual("magic_gender", this.function)) {
                    this.function = "grow_old";
                }
            }
        }

        // The switch runs once on the value settled above, so a rewrite made inside it is not
        // revisited; for instance face_fusion with face_count "3" becomes multi_face_fusion with
        // faceCount 3, which already meets that case's minimum of 2.
        String selected = this.function;
        if (selected != null) {
            switch (selected) {
                case "face_fusion":
                    if (this.faceCount > 1) {
                        this.function = "multi_face_fusion";
                        break;
                    }

                    // Reached only when faceCount is at most 1, so a count of 0 becomes 1 and the
                    // function stays face_fusion.
                    if (this.faceCount < 1) {
                        this.faceCount = 1;
                    }
                    break;
                case "age_set":
                    // age_set keeps its function but loses the title, which launchCamera then
                    // sends as an empty extra_id.
                    this.title = "";
                    break;
                case "younger":
                    // Only an exact version upgrades younger: "2" gives younger_fusion, "3" gives
                    // younger_fusion_v3, while " 2" or "4" leave younger. The title is cleared in
                    // every case.
                    if (Intrinsics.areEqual(this.version == null ? null : Boolean.valueOf(!StringsKt.isBlank(this.version)), Boolean.TRUE) && Intrinsics.areEqual(this.version, "2")) {
                        this.function = "younger_fusion";
                    } else if (Intrinsics.areEqual(this.version == null ? null : Boolean.valueOf(!StringsKt.isBlank(this.version)), Boolean.TRUE) && Intrinsics.areEqual(this.version, "3")) {
                        this.function = "younger_fusion_v3";
                    }

                    this.title = "";
                    break;
                case "multi_face_fusion":
                    if (this.faceCount < 2) {
                        this.faceCount = 2;
                    }
                    break;
                case "grow_old":
                    // Same version rule for grow_old: "2" gives old_fusion and "3" gives
                    // old_fusion_v3.
                    if (Intrinsics.areEqual(this.version == null ? null : Boolean.valueOf(!StringsKt.isBlank(this.version)), Boolean.TRUE) && Intrinsics.areEqual(this.version, "2")) {
                        this.function = "old_fusion";
                    } else if (Intrinsics.areEqual(this.version == null ? null : Boolean.valueOf(!StringsKt.isBlank(this.version)), Boolean.TRUE) && Intrinsics.areEqual(this.version, "3")) {
                        this.function = "old_fusion_v3";
                    }

                    this.title = "";
                    break;
                case "magic_face":
                    // Setting type to camera makes shouldLaunchCamera return true, so magic_face
                    // does not show the unlock page from onCreate.
                    this.type = "camera";
                    break;
                default:
                    break;
            }
        }

        // This is the first getFaceEffectCode call, so the cached code reflects the function
        // chosen above; moving it earlier would fix the code of the raw extra instead.
        EventReportKt.reportDurationEventDefault("fun_unlock_guide", this.formSource, null, null, null, null, null, getFaceEffectCode(), null, null, null, 1916, null);
        // The shortcut launches and finishes, and onCreate stops there.
        if (Intrinsics.areEqual(this.shortcutFreeAd, "1")) {
            // launchCamera goes through the shared debounce, so if another launch passed within
            // the last 2.5 s no screen opens, yet the page still finishes.
            this.launchCamera(false);
            this.finish();
            return;
        }

        // The auto report comes after finish, which does not end this method, so the event is
        // still sent.
        if (this.shouldLaunchCamera()) {
            launchCameraDefault(this, false, 1, null);
            this.finish();
            EventReportKt.reportDetailEventDefault("fun_unlock_guide", this.formSource, "auto", null, null, null, null, null, null, null, getFaceEffectCode(), null, null, null, null, null, null, 130040, null);
        } else {
            this.setupViews();
        }

        // Runs after either branch, so with the ad system off the reward ad is preloaded even when
        // the page has just auto-launched and finished.
        if (!this.isAdSystemOn()) {
            this.loadRewardAd();
        }

    }

    @Override
    public void onDestroy() {
        // Releases the ImmersionBar state for this activity after the base teardown.
        super.onDestroy();
        ImmersionBar.destroy(this, null);
    }

    @Override
    public void onStart() {
        // Resumes the animation only if it is not already running; a layout without lottieView
        // makes both lookups return null and nothing happens.
        super.onStart();
        LottieAnimationView animationView = (LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView);
        if (!Intrinsics.areEqual(animationView == null ? null : Boolean.valueOf(animationView.isAnimating()), Boolean.TRUE)) {
            LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView);
            if (lottieView != null) {
                lottieView.resumeAnimation();
            }

        }
    }

    @Override
    public void onStop() {
        // Mirror of onStart: pauses the animation only while it is running.
        super.onStop();
        LottieAnimationView animationView = (LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView);
        if (Intrinsics.areEqual(animationView == null ? null : Boolean.valueOf(animationView.isAnimating()), Boolean.TRUE)) {
            LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView);
            if (lottieView != null) {
                lottieView.pauseAnimation();
            }

        }
    }

    /**
     * First call computes the code from function through RouteBuilder and caches it.
     */
    public final String getFaceEffectCode() {
        return (String) this.faceEffectCode.getValue();
    }

    /**
     * Unboxes the lazily read flag; the provider is consulted once per instance.
     */
    public final boolean isAdSystemOn() {
        return (Boolean) this.adSystemOn.getValue();
    }

    // Skips the unlock page when ads are off, the camera was requested, the function
    // is one of the special pages, or it has been tried often enough.
    public final boolean shouldLaunchCamera() {
        // A true ad-system flag returns here, before type or the try count are consulted.
        if (this.isAdSystemOn()) {
            return true;
        }
        if (Intrinsics.areEqual("camera", this.type)) {
            return true;
        }
        // The ternary wraps the whole conjunction: false comes back only when function is none of
        // the six special names and its try count is below 3. For example grow_old with 2 tries
        // gives false and the page is shown; with 3 tries it gives true and the camera opens.
        return !Intrinsics.areEqual("baby_prediction", this.function) && !Intrinsics.areEqual("magic_fusion", this.function) && !Intrinsics.areEqual("magic_face", this.function) && !Intrinsics.areEqual("magic_age", this.function) && !Intrinsics.areEqual("magic_face_value", this.function) && !Intrinsics.areEqual("magic_gender", this.function) && RecommendManager.INSTANCE.getTryCount(this.function) < 3 ? false : true;
    }

    /**
     * Only preloads through RewardAdLoader2 under the reward code; the ad that is shown comes from
     * the separate RewardAdLoader built in showUnlockDialog.
     */
    public final void loadRewardAd() {
        RewardAdLoader2.preloadAd(this.getRewardCode());
    }

    /**
     * Starts the circular progress, loads and requests a rewarded ad, and reports an unlock event
     * right away, before any result arrives. The listener decides the outcome: a reward records
     * the count, launches with adSuccessed true and finishes; a failure stops the progress and
     * shows the R.string.ac1 toast; closing without a reward only stops the progress and leaves
     * the page open.
     */
    public final void showUnlockDialog() {
        ((CircleProgressBar) this.findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).start();
        RewardAdLoader loader = this.rewardAdLoader;
        if (loader == null) {
            loader = new RewardAdLoader();
        }

        // Stored so onBackPressed can show this same loader's ad.
        this.rewardAdLoader = loader;
        // load attaches the listener; the request itself is made by requestAd after it.
        loader.load(this, new RewardAdLoader.AdLoadListener() {
            @Override
            public void onFailed(NameValuePair error) {
                ((CircleProgressBar) GrowOldActivity.this.findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).stop();
                // The page stays open after a failure.
                ToastUtils.show(GrowOldActivity.this, R.string.ac1);
            }

            @Override
            public void onRewarded() {
                ((CircleProgressBar) GrowOldActivity.this.findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).stop();
                // The reward is recorded before launching, so it is saved even when the debounce
                // blocks the launch.
                RecommendManager.INSTANCE.saveGrowOldRewardCount(true);
                // Passes true, which reaches the next screen as extra_arg1.
                GrowOldActivity.launchCameraFor(GrowOldActivity.this, true);
                GrowOldActivity.this.finish();
            }

            @Override
            public void onClosed() {
                ((CircleProgressBar) GrowOldActivity.this.findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).stop();
            }
        });
        loader.requestAd(this.getRewardCode());
        EventReportKt.reportDetailEventDefault("fun_unlock_guide", this.formSource, "unlock", null, null, null, null, null, null, null, getFaceEffectCode(), null, null, null, null, null, null, 130040, null);
    }

    /**
     * Fills the unlock page for function: each case picks a text color through setTextColors, a
     * picture, a gift title and a gift content line, then the shared tail wires the buttons and
     * sets up the Lottie animation. The default look matches grow_old and is used for age_set, an
     * empty function and any unlisted name.
     */
    public final void setupViews() {

        ((TextView) this.findViewById(com.filter.camera.lite.R.id.tvContent)).setOnClickListener(v -> onTryClicked(this, v));

        // A null function is mapped to an empty string, because a switch on a null String throws.
        switch (this.function == null ? "" : this.function) {
            case "cartoon_face_3d": {
                this.setTextColors(org.lorvaria.mediation.ssp.R.color.white);
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wn);
                }

                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.af2);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "old_fusion_v3": {
                // The v3 and fusion pages show how many rewards unlock the feature: with a count
                // above 1 the R.string.ug text is formatted with it, so 3 fills ug with "3"; with
                // 1 or less the generic R.string.ar8 text is used.
                int rewardCount = AgeConfig.getFusionOldV3UnlockCount();
                this.setTextColors(R.color.ez);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.ah7);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wr);
                }

                if (rewardCount > 1) {
                    String indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(rewardCount)}, 1));
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(indicate);
                    break;
                } else {
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(R.string.ar8);
                    break;
                }
            }
            case "change_gender": {
                this.setTextColors(R.color.dc);
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wo);
                }

                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.af7);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "cartoon_face_two_dimensional": {
                this.setTextColors(org.lorvaria.mediation.ssp.R.color.white);
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.e6);
                }

                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.af3);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "multi_face_fusion": {
                // Icon and text color depend on whether title equals the R.string.wq text, through
                // getIconRes and getTitleColorRes.
                this.setTextColors(this.getTitleColorRes());
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(this.getIconRes());
                }
                String indicate;
                // Unlocked shows R.string.uh formatted with the title; otherwise R.string.ug with
                // the configured unlock count. Only this case and face_fusion also force the
                // content view visible.
                if (AgeConfig.isMultiFaceFusionUnlocked()) {
                    indicate = this.getString(R.string.uh);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{this.title}, 1));
                } else {
                    indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(AgeConfig.getMultiFaceFusionUnlockCount())}, 1));
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent != null) {
                    giftContent.setText(indicate);
                    giftContent.setVisibility(View.VISIBLE);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle == null) {
                    break;
                }
                giftTitle.setText(this.title);
                break;
            }
            case "photo_age": {
                this.setTextColors(R.color.f1);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.ajd);
                }
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wt);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "younger_fusion_v3": {
                // Same count rule as old_fusion_v3, using the younger v3 unlock count.
                int rewardCount = AgeConfig.getFusionYoungerV3UnlockCount();
                this.setTextColors(R.color.d1);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.amn);
                }
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wu);
                }

                if (rewardCount > 1) {
                    String indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(rewardCount)}, 1));
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(indicate);
                    break;
                } else {
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(R.string.ar8);
                    break;
                }
            }
            case "old_fusion": {
                // Same count rule, using the age-old unlock count.
                int rewardCount = AgeConfig.getFusionAgeOldUnlockCount();
                this.setTextColors(R.color.ez);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.ah7);
                }
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wr);
                }

                if (rewardCount > 1) {
                    String indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(rewardCount)}, 1));
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(indicate);
                    break;
                } else {
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(R.string.ar8);
                    break;
                }
            }
            case "younger_fusion": {
                // Same count rule, using the age-younger unlock count.
                int rewardCount = AgeConfig.getFusionAgeYoungerUnlockCount();
                this.setTextColors(R.color.d1);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.amn);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wu);
                }

                if (rewardCount > 1) {
                    String indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(rewardCount)}, 1));
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(indicate);
                    break;
                } else {
                    TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                    if (giftContent == null) {
                        break;
                    }
                    giftContent.setText(R.string.ar8);
                    break;
                }
            }
            case "younger": {
                this.setTextColors(R.color.d1);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.amn);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wu);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "grow_old": {
                this.setTextColors(R.color.ez);
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wr);
                }

                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.ah7);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            case "face_fusion": {
                this.setTextColors(R.color.e_);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.agm);
                }
                String indicate;
                // Same pattern as multi_face_fusion, but with a fixed color and picture and the
                // face-fusion config checks.
                if (AgeConfig.isFaceFusionUnlockCategory()) {
                    indicate = this.getString(R.string.uh);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{this.title}, 1));
                } else {
                    indicate = this.getString(R.string.ug);
                    indicate = String.format(indicate, Arrays.copyOf(new Object[]{String.valueOf(AgeConfig.getFaceFusionUnlockCount())}, 1));
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent != null) {
                    giftContent.setText(indicate);
                    giftContent.setVisibility(View.VISIBLE);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle == null) {
                    break;
                }
                giftTitle.setText(this.title);
                break;
            }
            case "cartoon_face": {
                this.setTextColors(R.color.di);
                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.af4);
                }

                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wm);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent == null) {
                    break;
                }
                giftContent.setText(R.string.ar8);
                break;
            }
            // Same look as grow_old.
            default: {
                this.setTextColors(R.color.ez);
                TextView giftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
                if (giftTitle != null) {
                    giftTitle.setText(R.string.wr);
                }

                ImageView picture = (ImageView) this.findViewById(com.filter.camera.lite.R.id.ivPic);
                if (picture != null) {
                    picture.setImageResource(R.drawable.ah7);
                }

                TextView giftContent = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftContent);
                if (giftContent != null) {
                    giftContent.setText(R.string.ar8);
                }
            }
        }

        // The get button and the Lottie view both start the unlock through showUnlockDialog; close
        // finishes the page.
        TextView getButton = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGet);
        if (getButton != null) {
            getButton.setOnClickListener(v -> onGetClicked(this, v));
        }

        FrameLayout closeButton = (FrameLayout) this.findViewById(com.filter.camera.lite.R.id.ivClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> onCloseClicked(this, v));
        }

        LoopingJsonAnimationView lottieView = (LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView);
        // This view and tvContent are dereferenced directly, so the layout has to provide both or
        // this method throws.
        lottieView.setOnClickListener(v -> onLottieClicked(this, v));
        lottieView.setVisibility(View.VISIBLE);
        // Images used by the animation load from the anim assets folder; the animation JSON comes
        // from R.raw.g.
        lottieView.setImageAssetsFolder("anim");
        ((LoopingJsonAnimationView) this.findViewById(com.filter.camera.lite.R.id.lottieView)).setAnimation(R.raw.g);
        ((TextView) this.findViewById(com.filter.camera.lite.R.id.tvContent)).setVisibility(View.VISIBLE);

    }

    /**
     * Applies one resolved color to the free-use label and the gift title, skipping either when
     * absent.
     */
    public final void setTextColors(int colorRes) {
        int color = ContextCompat.getColor((Context) this, colorRes);
        TextView tvFreeUse = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvFreeUse);
        if (tvFreeUse != null) {
            tvFreeUse.setTextColor(color);
        }

        TextView tvGiftTitle = (TextView) this.findViewById(com.filter.camera.lite.R.id.tvGiftTitle);
        if (tvGiftTitle != null) {
            tvGiftTitle.setTextColor(color);
        }

    }

    /**
     * Forwards the page's options to the next screen, but only when the shared debounce allows;
     * otherwise the call does nothing. Some values become booleans on the way: extra_arg3 is true
     * only for only_tc_category "1", and exchange_gender is true only when the extra was "0", so
     * the default "1" sends false.
     */
    public final void launchCamera(boolean adSuccessed) {
        if (debounce.canClick()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("gallery_to_camera", false);
            bundle.putString("form_source", "grow_old_page");
            bundle.putString("extra_type", this.function);
            bundle.putBoolean("extra_arg1", adSuccessed);
            bundle.putBoolean("extra_arg2", this.playStimulate);
            bundle.putBoolean("extra_arg3", Intrinsics.areEqual(this.onlyTcCategory, "1"));
            bundle.putBoolean("exchange_gender", Intrinsics.areEqual(this.exchangeGender, "0"));
            bundle.putInt("face_count", this.faceCount);
            bundle.putString("crop", this.crop);
            bundle.putString("is_camera_full_cover", this.isCameraFullCover);
            bundle.putString("extra_id", this.title);
            bundle.putString("mTopicId", this.topicId);
            bundle.putString("extra_age", this.age);
            bundle.putString("extra_increase", this.increase);
            bundle.putString("extra_menu_id", this.subType);
            bundle.putString("extra_gender", this.gender);
            Intent intent;
            // baby_prediction opens ContainerActivity, the five magic names open TricksActivity,
            // and everything else, including a null or empty function, opens CameraActivity.
            switch (this.function == null ? "" : this.function) {
                case "baby_prediction":
                    intent = new Intent((Context) this, ContainerActivity.class);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                    break;
                case "magic_age":
                case "magic_face":
                case "magic_face_value":
                case "magic_fusion":
                case "magic_gender":
                    intent = new Intent((Context) this, TricksActivity.class);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                    break;
                default:
                    intent = new Intent((Context) this, CameraActivity.class);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
            }

        }
    }

    /**
     * Bit 1 of mask replaces adSuccessed with false; both callers in this class pass mask 1, so
     * these launches always send extra_arg1 false.
     */
    public static void launchCameraDefault(GrowOldActivity activity, boolean adSuccessed, int mask, Object unused) {
        if ((mask & 1) != 0) {
            adSuccessed = false;
        }

        activity.launchCamera(adSuccessed);
    }

    /**
     * The get button opens the unlock flow only when ClickGuard.allow() returns true.
     */
    public static final void onGetClicked(GrowOldActivity this$0, View it) {
        if (ClickGuard.allow()) {
            this$0.showUnlockDialog();
        }

    }

    /**
     * The animation is hidden and paused on every tap, even when ClickGuard refuses and no unlock
     * starts.
     */
    public static final void onLottieClicked(GrowOldActivity this$0, View it) {
        if (ClickGuard.allow()) {
            this$0.showUnlockDialog();
        }

        ((LoopingJsonAnimationView) this$0.findViewById(com.filter.camera.lite.R.id.lottieView)).setVisibility(View.GONE);
        ((LoopingJsonAnimationView) this$0.findViewById(com.filter.camera.lite.R.id.lottieView)).pauseAnimation();
    }

    /**
     * finish comes first; the close event is still reported because finish does not end this
     * method.
     */
    public static final void onCloseClicked(GrowOldActivity this$0, View it) {
        this$0.finish();
        EventReportKt.reportDetailEventDefault("fun_unlock_guide", this$0.formSource, "close", null, null, null, null, null, null, null, this$0.getFaceEffectCode(), null, null, null, null, null, null, 130040, null);
    }

    /**
     * A free try bumps the function's try count, which shouldLaunchCamera compares with 3 on later
     * visits, then launches with adSuccessed false, closes the page and reports try.
     */
    public static final void onTryClicked(GrowOldActivity this$0, View it) {
        RecommendManager.INSTANCE.incrementTryCount(this$0.function);
        launchCameraDefault(this$0, false, 1, null);
        this$0.finish();
        EventReportKt.reportDetailEventDefault("fun_unlock_guide", this$0.formSource, "try", null, null, null, null, null, null, null, this$0.getFaceEffectCode(), null, null, null, null, null, null, 130040, null);
    }

    /**
     * Static accessors through which ClickDebounce reads and writes lastClickTime.
     */
    public static final long access$getLastClickTime$cp() {
        return lastClickTime;
    }

    public static final void access$setLastClickTime$cp(long time) {
        lastClickTime = time;
    }

    /**
     * Picks the icon by comparing title with the R.string.wq text; only the multi_face_fusion
     * layout uses it, and any other title gets R.drawable.ai6.
     */
    public final int getIconRes() {
        int iconRes;
        if (Intrinsics.areEqual(this.title, this.getString(R.string.wq))) {
            iconRes = R.drawable.amj;
        } else {
            iconRes = R.drawable.ai6;
        }

        return iconRes;
    }

    /**
     * Same title test as getIconRes, choosing the text color instead.
     */
    public final int getTitleColorRes() {
        int colorRes;
        if (Intrinsics.areEqual(this.title, this.getString(R.string.wq))) {
            colorRes = R.color.di;
        } else {
            colorRes = R.color.e_;
        }

        return colorRes;
    }

    /**
     * Cached after the first call, which comes from the onCreate preload or later from
     * showUnlockDialog or onBackPressed.
     */
    public final String getRewardCode() {
        return (String) this.rewardCode.getValue();
    }

    /**
     * Static bridge the reward listener uses to call launchCamera on the owning page.
     */
    public static final void launchCameraFor(final GrowOldActivity owner, boolean value) {
        owner.launchCamera(value);
    }

    /**
     * Shared helper with no fields: the debounce state lives in GrowOldActivity.lastClickTime, and
     * the other methods map a function name to codes or values, or open a fixed launch.
     */
    public static final class ClickDebounce {
        public ClickDebounce() {
        }

        // Lets a launch through at most once every 2.5 seconds.
        public final boolean canClick() {
            // Rejected calls leave the timestamp alone, so the window counts from the last
            // accepted launch: accepted at 10000 ms, a call at 11000 is refused and one at 12600
            // passes. Math.abs also lets a call through when the clock has moved back by more than
            // 2.5 s.
            long now = System.currentTimeMillis();
            long lastClick = GrowOldActivity.access$getLastClickTime$cp();
            if (Math.abs(now - lastClick) > 2500L) {
                GrowOldActivity.access$setLastClickTime$cp(now);
                return true;
            }
            return false;
        }

        /**
         * Delegates to RouteBuilder.getStyleKey; backs the faceEffectCode lazy.
         */
        public final String getFaceEffectCode(String function) {
            return RouteBuilder.INSTANCE.getStyleKey(function);
        }

        /**
         * Returns 88 only for multi_face_fusion; face_fusion, null and every other name give 76.
         */
        public final int getMultiFaceCode(String function) {
            return !Intrinsics.areEqual(function, "face_fusion") && Intrinsics.areEqual(function, "multi_face_fusion") ? 88 : 76;
        }

        /**
         * Same split as getMultiFaceCode: 89 for multi_face_fusion, 75 otherwise.
         */
        public final int getAltFaceFusionCode(String function) {
            return !Intrinsics.areEqual(function, "face_fusion") && Intrinsics.areEqual(function, "multi_face_fusion") ? 89 : 75;
        }

        /**
         * Delegates to RouteBuilder.getAgeType.
         */
        public final int getFaceConfigValue(String function) {
            return RouteBuilder.INSTANCE.getAgeType(function);
        }

        /**
         * Opens the camera for younger with fixed options, extra_arg1 true and a fixed extra_id;
         * it does not call canClick, so the shared 2.5 s window does not limit it.
         */
        public final void launchYoungerPage(Context context1) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("gallery_to_camera", false);
            bundle.putString("form_source", "grow_old_page");
            bundle.putString("extra_type", "younger");
            bundle.putBoolean("extra_arg1", true);
            bundle.putBoolean("extra_arg2", false);
            bundle.putBoolean("extra_arg3", false);
            bundle.putBoolean("exchange_gender", false);
            bundle.putInt("face_count", 1);
            bundle.putString("crop", "1");
            bundle.putString("is_camera_full_cover", "0");
            bundle.putString("extra_id", "百变换脸");
            bundle.putString("mTopicId", null);
            bundle.putString("extra_age", null);
            bundle.putString("extra_increase", "0");
            bundle.putString("extra_menu_id", null);
            bundle.putString("extra_gender", null);
            Intent intent = new Intent(context1, CameraActivity.class);
            intent.putExtras(bundle);
            context1.startActivity(intent);
        }

        /**
         * Maps a function to its reward code; paired names such as old_fusion and old_fusion_v3
         * share one. A null or unlisted name, such as magic_face or age_set, falls to the last
         * return, which differs from the explicit grow_old result.
         */
        public final String getRewardCode(String function) {
            if (function != null) {
                switch (function) {
                    case "cartoon_face_3d":
                    case "cartoon_face":
                        return "PICKU2_CARTOON_FACE_Reward_VC8";
                    case "old_fusion_v3":
                    case "old_fusion":
                        return "PICKU2_OLD_FUSION_Reward_VC27";
                    case "face_fusion":
                        return "PICKU2_FACE_FUSION_Reward_VC24";
                    case "change_gender":
                        return "PICKU2_CHANGE_SEX_Reward_VC8";
                    case "younger":
                        return "PICKU2_BECOME_YOUNG_Reward_VC8";
                    case "photo_age":
                        return "PICKU2_FACE_VALUE_Reward_VC8";
                    case "multi_face_fusion":
                        return "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
                    case "younger_fusion":
                    case "younger_fusion_v3":
                        return "PICKU2_YOUNGER_FUSION_Reward_VC27";
                    case "grow_old":
                        return "PICKU2_GROW_OLD_Reward_VC1";
                    default:
                        break;
                }
            }
            return "PICKU2_GROW_OLD_Reward_VC8";
        }

        /**
         * Constructor used for the shared debounce instance; the marker argument is ignored.
         */
        public ClickDebounce(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Lazy source for rewardCode; it reads the page's function when first evaluated, not when
     * constructed.
     */
    private final class RewardCodeSupplier extends Lambda<String> implements Function0<String> {
        public RewardCodeSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            return debounce.getRewardCode(function);
        }
    }

    /**
     * Lazy source for faceEffectCode, with the same first-evaluation timing as RewardCodeSupplier.
     */
    private final class FaceEffectCodeSupplier extends Lambda<String> implements Function0<String> {
        public FaceEffectCodeSupplier() {
            super(0);
        }

        @Override
        public final String invoke() {
            return debounce.getFaceEffectCode(function);
        }
    }
}
