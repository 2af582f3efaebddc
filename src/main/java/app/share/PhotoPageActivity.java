/*
 * Runs a settings screen that reads its switch states from CameraPrefs, RemoteConfig and
 * DefaultPrefs, writes changes back as the user toggles them, and opens policy pages, media
 * pickers, feedback, update checks and cache clearing. onCreate either hands off to MineActivity
 * in review mode or binds views, wires listeners, sets up switches and starts a background
 * cache-size load, in that order. The login label is refreshed on every resume and through
 * accountListener, which is registered globally. Logging out runs through a dialog and
 * VipManager.loadVipInfo, guarded by loggingOut. Picking a storage folder flows from
 * onDialogAction(2) to openDocumentTree and back through onActivityResult with request code 1640.
 */
package app.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import bolts.Task;

import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

import com.lanvorio.mmcameracts.R;

import app.common.util.AppInfoFacade;
import lib.net.base.util.SessionValidator;

import ads.banner.ShareRequest2;
import ads.banner.FeedAdAdapter;
import ads.banner.FrameOverlay;
import ads.banner.ShareEntry;
import app.camera.core.ui.linktext.PrivacyLinks;
import app.media.base.ui.consent.support.base.FaceAgreementCallback;
import app.album.model.ReadOnlyOptions;
import app.ui.page.base.BaseActivity;
import app.core.base.ui.TokenStore;
import ads.model.ActivityTracker;
import app.lazyload.common.toast.ToastUtils;
import app.model3.VipManager;
import app.model3.LoadCallback;
import app.model3.AccountListenerHolder;
import app.core.base.feature.ChannelUtils;
import app.photo.ui.dialog.ClearCacheDialogFragment;
import app.photo.ui.dialog.LogoutDialog;
import app.core.base.feature.dialog.StoragePermissionDialog;
import app.core.base.feature.display.StatusBarUtils;
import app.core.base.feature.display.ThemeUtils;
import app.core.base.feature.stats.Analytics;
import app.core.base.feature.stats.EventStats;
import app.stats.bridge.StatEvents;
import app.core.base.feature.helper.AnalyticsHelper;
import app.camera.CacheUtilsKt;
import app.camera.CameraHelper;
import app.camera.ClickGuard;
import app.ui.page.camera.storage.StorageUtils;
import app.camera.ResidentNotificationHelper;
import app.camera.CameraPrefs;
import app.core.base.feature.helper.StorageAccess;
import app.share.dialog.FaceAgreementListener;
import app.core.base.feature.face.app.FaceAgreementHelper;
import app.core.base.feature.face.config.EntryConfig;
import app.core.base.feature.face.support.FaceSupport;
import app.core.base.feature.feedback.ui.FeedbackTracker;
import app.prefs.defaults.DefaultPrefs;
import app.config4.FeatureConfig;
import app.core.base.feature.remote.RemoteConfig;
import ads.banner.PackageExemption;
import app.cache4.AppUpdater;

import app.attribution.UserAttributionManager;

/**
 * Settings page: switches, policy links, account login/logout and cache clearing.
 */
public class PhotoPageActivity extends BaseActivity implements StoragePermissionDialog.Callback, View.OnClickListener {

    /**
     * Used as the page name in reportPageOpen, and as the fallback formSource when the intent has
     * no "form_source" extra.
     */
    public String pageName = "settings_page";

    /**
     * Filled by bindViews and read by every later setup step, listener and lifecycle method, so
     * bindViews must run before any of them.
     */
    public SettingPreferenceView userInfoItem;
    public SettingPreferenceView editItem;
    public SettingPreferenceView privacyItem;
    public SettingPreferenceView thirdPartyItem;
    public SettingPreferenceView personalInfoItem;
    public PreferenceView hiddenSwitch;
    public PreferenceView personalizedToggle;
    public PreferenceView pushSwitch;
    public TextView permissionHint;
    public PreferenceView faceToggle;
    public PreferenceView storageSwitch;
    public PreferenceView cameraSwitch;
    public SettingPreferenceView aboutItem;
    public SettingPreferenceView accountLogoutItem;
    public TextView loginText;
    public SettingPreferenceView accountItem;
    public ProgressBar progressBar;
    public TextView cacheSizeText;
    public SettingPreferenceView permissionItem;
    public SettingPreferenceView cutoutItem;
    public SettingPreferenceView galleryEditItem;
    public SettingPreferenceView termsItem;
    /**
     * Holds the most recent dialog from showLogoutDialog so that logout's onFinish can dismiss it;
     * it stays null until the first logout tap.
     */
    public LogoutDialog logoutDialog;

    /**
     * Taken from the intent, or set to pageName when the extra is null or empty; it is reported
     * both on page open and on each onStart.
     */
    public String formSource;
    /**
     * Set to true by logout() and cleared by its callbacks; while it is true, taps on loginText
     * are ignored, so a second tap cannot start another request.
     */
    public boolean loggingOut;

    /**
     * Created lazily the first time faceToggle is checked, then reused for later checks.
     */
    public FaceAgreementHelper faceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dark style is applied before super.onCreate and setContentView so the layout
        // inflates with it.
        if (ThemeUtils.isDark(this)) {
            setTheme(R.style.ij);
        }
        super.onCreate(savedInstanceState);
        // In review mode the page forwards to MineActivity and returns before setContentView, so
        // no views are bound and no listeners are registered.
        if (RemoteConfig.isReviewMode()) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.bd);
        if (ThemeUtils.isDark(this)) {
            StatusBarUtils.setLightStatusBar(this);
            StatusBarUtils.setStatusBarColor(this, true);
            StatusBarUtils.setNavBarColor(this, true);
            StatusBarUtils.setWindowFlag(this, -1);
        }
        if (getIntent() != null) {
            formSource = getIntent().getStringExtra("form_source");
        }
        // For example, with no extra present, getStringExtra returns null and formSource becomes
        // "settings_page".
        if (TextUtils.isEmpty(formSource)) {
            formSource = pageName;
        }
        EventStats.reportPageOpen(pageName, formSource);
        // Must come first, because every step below reads the view fields it assigns.
        bindViews();
        userInfoItem.setVisibility(View.VISIBLE);
        if (editItem != null) editItem.setVisibility(View.VISIBLE);
        if (privacyItem != null) privacyItem.setVisibility(View.VISIBLE);
        bindClickListeners();
        setupCameraSwitch();
        setupSwitches();
        AnalyticsHelper.bind(this);
        loadCacheSize();
        // These hides run after setupSwitches, so faceToggle ends up hidden even when FaceSupport
        // had made it visible; hiddenSwitch and accountItem are forced hidden the same way.
        findViewById(R.id.b0c).setVisibility(View.GONE);
        hiddenSwitch.setVisibility(View.GONE);
        faceToggle.setVisibility(View.GONE);
        accountItem.setVisibility(View.GONE);
        // Shows permissionItem only when privacy is enabled and both the terms title and URL are
        // non-empty.
        updateAccountItem();
        // Lets sign-ins made on other pages relabel loginText here; onDestroy removes the
        // registration only if it is still this listener.
        AccountListenerHolder.setListener(this, accountListener);
    }

    /** Told when an account signs in (mode 1), here or on the pages this one opens. */
    public final AccountListenerHolder.ModeListener accountListener = new AccountListenerHolder.ModeListener() {
        // The mode argument is not inspected: any call re-reads VipManager and relabels the login
        // row.
        @Override
        public void setMode(int mode) {
            refreshLoginState();
        }

        @Override
        public void apply(Context context, TextView textView) {
            textView.setText(loginText.getText());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
        // Compared by identity, so a listener registered later by another page is left in place.
        if (AccountListenerHolder.getListener() == accountListener) {
            AccountListenerHolder.setListener(this, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches any check listener from storageSwitch and hides the spinner while the page is
        // not in front.
        storageSwitch.setOnCheckedChangeListener(null);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so a login completed in PhoneLoginActivity is
        // reflected without waiting for a callback.
        hidePermissionSwitch();
        refreshLoginState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on each start, including returns from child pages, whereas reportPageOpen in
        // onCreate fires once per creation.
        Analytics.reportSimpleEvent("settings_page", formSource);
    }

    public final void bindViews() {
        userInfoItem = findViewById(R.id.aej);
        editItem = findViewById(R.id.af0);
        privacyItem = findViewById(R.id.af2);
        thirdPartyItem = findViewById(R.id.af3);
        personalInfoItem = findViewById(R.id.aew);
        hiddenSwitch = findViewById(R.id.af1);
        personalizedToggle = findViewById(R.id.af7);
        pushSwitch = findViewById(R.id.ap3);
        permissionHint = findViewById(R.id.b18);
        faceToggle = findViewById(R.id.aei);
        storageSwitch = findViewById(R.id.aem);
        cameraSwitch = findViewById(R.id.ael);
        cameraSwitch.setLeftTextColor(Color.WHITE);
        aboutItem = findViewById(R.id.aeh);
        accountLogoutItem = findViewById(R.id.af8);
        loginText = findViewById(R.id.aeu);
        accountItem = findViewById(R.id.aer);
        progressBar = findViewById(R.id.afj);
        cacheSizeText = findViewById(R.id.awz);
        permissionItem = findViewById(R.id.aeo);
        cutoutItem = findViewById(R.id.aeq);
        galleryEditItem = findViewById(R.id.aev);
        termsItem = findViewById(R.id.aet);
        // When EntryConfig is off, the three media-picker rows are hidden and get no click
        // handlers at all.
        if (EntryConfig.isEnabled()) {
            cutoutItem.setVisibility(View.VISIBLE);
            galleryEditItem.setVisibility(View.VISIBLE);
            termsItem.setVisibility(View.VISIBLE);
            // The cutout picker allows multiple selection, closes itself afterwards, shows a
            // camera tile and a frame overlay, and reports its source as "cutout".
            cutoutItem.setOnClickListener(v -> {
                MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
                ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
                builder.setMultiSelect(true);
                builder.setAutoClose(true);
                builder.setListener(new PackageExemption("cutout", false));
                builder.setFromSource("cutout");
                builder.setShowCamera(true);
                builder.setAdVisibility(new FrameOverlay());
                builder.setAdConfig(new FeedAdAdapter());
                launcher.start(this, builder.build());
            });
            // This row and termsItem build the same options except for the listener (ShareRequest2
            // here, ShareEntry there); neither one shows a camera tile.
            galleryEditItem.setOnClickListener(v -> {
                MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
                ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
                builder.setListener(new ShareRequest2("gallery_page", "edit_page"));
                builder.setMultiSelect(true);
                builder.setAutoClose(true);
                builder.setFromSource("edit_page");
                builder.setAdConfig(new FeedAdAdapter());
                launcher.start(this, builder.build());
            });
            termsItem.setOnClickListener(v -> {
                MediaSelectActivity.Companion launcher = MediaSelectActivity.Companion;
                ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
                builder.setListener(new ShareEntry("gallery_page", "edit_page"));
                builder.setMultiSelect(true);
                builder.setAutoClose(true);
                builder.setFromSource("edit_page");
                builder.setAdConfig(new FeedAdAdapter());
                launcher.start(this, builder.build());
            });
        } else {
            cutoutItem.setVisibility(View.GONE);
            galleryEditItem.setVisibility(View.GONE);
            termsItem.setVisibility(View.GONE);
        }
    }

    public final void bindClickListeners() {
        userInfoItem.setOnClickListener(v -> openSettings());
        // Each policy row opens its page only when ClickGuard.isAllowed returns true; otherwise
        // the tap does nothing.
        editItem.setOnClickListener(v -> {
            if (ClickGuard.isAllowed()) {
                PrivacyLinks.openWebPage(this, null, "https://policy.vendor.example/policy/app/privacy.html");
            }
        });
        privacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isAllowed()) {
                    PrivacyLinks.openWebPage(PhotoPageActivity.this, null, "https://policy.vendor.example/policy/app/user_privacy.html");
                }
            }
        });
        thirdPartyItem.setOnClickListener(v -> {
            if (ClickGuard.isAllowed()) {
                PrivacyLinks.openWebPage(this, null, "https://policy.vendor.example/policy/app/Third-party-information-sharing-list.html");
            }
        });
        personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isAllowed()) {
                    PrivacyLinks.openWebPage(PhotoPageActivity.this, null, "https://policy.vendor.example/policy/app/Personal-information-description-list.html");
                }
            }
        });
        // onPersonalInfoClick has an empty body, so tapping this row has no effect.
        accountItem.setOnClickListener(view -> onPersonalInfoClick());
        findViewById(R.id.af4).setOnClickListener(v -> checkForUpdate());
        findViewById(R.id.aes).setOnClickListener(v -> openFeedback());
        // The agreement row is hidden but still wired, so making it visible is enough to let it
        // open the agreement page with extra_type 0.
        View agreementView = findViewById(R.id.aep);
        agreementView.setVisibility(View.GONE);
        agreementView.setOnClickListener(v -> openAgreement());
        // R.id.aeh is the aboutItem view; its click opens AgreementActivity without any
        // extra_type, unlike openAgreement.
        findViewById(R.id.aeh).setOnClickListener(v -> openPrivacyPolicy());
        accountLogoutItem.setOnClickListener(v -> openWithdraw());
        // The same label handles both directions: with a valid VipManager config it offers logout,
        // otherwise it opens phone login with the attribution flag.
        loginText.setOnClickListener(v -> {
            if (loggingOut) {
                return;
            }
            if (VipManager.INSTANCE.hasValidConfig()) {
                showLogoutDialog();
            } else {
                PhoneLoginActivity.startActivity(this, UserAttributionManager.INSTANCE.isUnnatural(this));
            }
        });
        findViewById(R.id.a6l).setOnClickListener(v -> showClearCacheDialog());
        // The URL and title are read again at click time, not taken from the values that
        // updateAccountItem checked.
        permissionItem.setOnClickListener(v -> {
            String url = RemoteConfig.getTermsUrl();
            String title = RemoteConfig.getTermsTitle();
            Intent intent = new Intent(this, WebPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        });
        loginText.setVisibility(View.VISIBLE);
    }

    public final void setupCameraSwitch() {
        // Visibility follows whether a front camera exists, but the stored state and listener are
        // set up either way.
        if (CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }
        boolean cameraEnabled = CameraPrefs.getInstance().isCameraEnabled();
        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not write back to CameraPrefs; the same order is used for every switch below.
        cameraSwitch.setChecked(cameraEnabled);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CameraPrefs.getInstance().setCameraEnabled(isChecked);
            }
        });
    }

    public final void setupSwitches() {
        // An exempt or restricted package hides the row and leaves it without a listener.
        if (PackageExemption.isExempt() || PackageExemption.isRestricted()) {
            hiddenSwitch.setVisibility(View.GONE);
        } else {
            boolean firstClick = CameraPrefs.getInstance().isFirstClickSetting();
            hiddenSwitch.setChecked(firstClick);
            hiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    CameraPrefs.getInstance().setFirstClickSetting(isChecked);
                }
            });
        }

        if (FaceSupport.isEnabled()) {
            faceToggle.setVisibility(View.VISIBLE);
            boolean enabled = DefaultPrefs.getBoolean("agree_face_api_key", false);
            faceToggle.setChecked(enabled);
            // Checking the toggle only shows the agreement and does not store true here;
            // unchecking stores false at once.
            faceToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    if (faceHelper == null) {
                        faceHelper = FaceAgreementHelper.create(this);
                        faceHelper.setListener(new FaceAgreementListener(this));
                    }
                    FaceAgreementCallback.show(faceHelper);
                } else {
                    DefaultPrefs.setBoolean("agree_face_api_key", false);
                }
            });
        } else {
            faceToggle.setVisibility(View.GONE);
        }

        if (!RemoteConfig.isPersonalizedEnabled()) {
            personalizedToggle.setVisibility(View.GONE);
        } else {
            boolean personalized = CameraPrefs.getInstance().isPersonalized();
            personalizedToggle.setChecked(personalized);
            personalizedToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> CameraPrefs.getInstance().setPersonalized(isChecked));
        }

        // The push row shows when the remote flag allows it, except on one specific channel while
        // in review mode; whenever the row is hidden, any resident notification is also hidden
        // right away.
        boolean pushMenuVisible = RemoteConfig.isResidentNotificationEnabled();
        if (ChannelUtils.isChannel(ChannelUtils.Channel.HUAHAI) && RemoteConfig.isReviewMode()) {
            pushMenuVisible = false;
        }
        if (!pushMenuVisible) {
            pushSwitch.setVisibility(View.GONE);
            ResidentNotificationHelper.hide();
        }

        // The hint shows when at least one of the personalized or push rows is allowed, for
        // example personalized off and push on gives VISIBLE, and both off gives GONE.
        if (!RemoteConfig.isPersonalizedEnabled() && !pushMenuVisible) {
            permissionHint.setVisibility(View.GONE);
        } else {
            permissionHint.setVisibility(View.VISIBLE);
        }

        // The push switch gets its state and listener even when the row is hidden.
        boolean resident = CameraPrefs.getInstance().isResidentNotificationEnabled();
        pushSwitch.setChecked(resident);
        pushSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CameraPrefs.getInstance().setResidentNotificationEnabled(isChecked);
            // The preference is written first, then the notification is hidden or shown to match
            // it.
            if (!isChecked) {
                ResidentNotificationHelper.hide();
            } else {
                ResidentNotificationHelper.showResidentNotification();
            }
        });
    }

    public final void updateAccountItem() {
        boolean privacyEnabled = RemoteConfig.isPrivacyEnabled();
        String title = RemoteConfig.getTermsTitle();
        String url = RemoteConfig.getTermsUrl();
        // For example, with privacy enabled but an empty title, the row stays GONE.
        if (privacyEnabled && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            permissionItem.setVisibility(View.VISIBLE);
            permissionItem.setTitle(title);
        } else {
            permissionItem.setVisibility(View.GONE);
        }
    }

    public final void hidePermissionSwitch() {
        // Called on every resume, so storageSwitch never remains visible once the page is in
        // front.
        storageSwitch.setVisibility(View.GONE);
    }

    public void checkForUpdate() {
        AppUpdater.checkUpdate(this);
    }

    public void openSettings() {
        if (ClickGuard.isAllowed()) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
    }

    public void openPrivacyPolicy() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    public void openFeedback() {
        StatEvents.logChainStat("settings_page", "feed_back", null, null, null);
        FeedbackTracker.INSTANCE.recordOpen(this);
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_title", getString(R.string.v9));
        intent.putExtra("extra_url", FeatureConfig.getFeedbackUrl());
        startActivity(intent);
    }

    public void openAgreement() {
        if (ClickGuard.isAllowed()) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("extra_type", 0);
            startActivity(intent);
        }
    }

    public void openWithdraw() {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    /**
     * The label and the withdraw row both follow VipManager.hasValidConfig: R.string.a1o with the
     * row shown, or R.string.a1g with it hidden.
     */
    public final void refreshLoginState() {
        if (VipManager.INSTANCE.hasValidConfig()) {
            loginText.setText(getString(R.string.a1o));
            accountLogoutItem.setVisibility(View.VISIBLE);
        } else {
            loginText.setText(getString(R.string.a1g));
            accountLogoutItem.setVisibility(View.GONE);
        }
    }

    public final void loadCacheSize() {
        // The size is computed on a background thread and applied on the UI thread; this runs once
        // in onCreate and again after each cache clear.
        Task.callInBackground(() -> CacheUtilsKt.getCacheSize(PhotoPageActivity.this))
                .continueWith(t -> {
                    cacheSizeText.setText(t.getResult());
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDialogAction(int action) {
        // Only action 2 opens the folder picker; any other value is ignored.
        if (action == 2) {
            openDocumentTree();
        }
    }

    @Override
    public void onAction(int event) {
        // Event 2 clears the storage-permission flag and unchecks the switch to match; other
        // events are ignored.
        if (event == 2) {
            CameraPrefs.getInstance().setStoragePermissionGranted(false);
            storageSwitch.setChecked(false);
        }
    }

    public final void showClearCacheDialog() {
        // Skips the dialog and its event report if the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        EventStats.reportEvent("clear_cache_dialog", "", "clear_cache");
        ClearCacheDialogFragment dialog = new ClearCacheDialogFragment();
        // The confirm result is passed to clearCache, and its completion callback reloads the
        // displayed cache size.
        dialog.setOnConfirmListener(confirmed -> CacheUtilsKt.clearCache(PhotoPageActivity.this, confirmed, () -> {
            loadCacheSize();
            return null;
        }));
        dialog.show(getSupportFragmentManager(), "ClearCacheDialogFragment");
    }

    public final void showLogoutDialog() {
        logoutDialog = LogoutDialog.Companion.newInstance();
        logoutDialog.setThinkAgainListener(v -> {
        });
        logoutDialog.setLogoutListener(v -> {
            // With no logged-in session for the stored token, a toast is shown instead of starting
            // logout.
            if (!SessionValidator.isLoggedIn(TokenStore.getToken())) {
                ToastUtils.showShort(PhotoPageActivity.this, getString(R.string.a06));
            } else {
                logout();
            }
        });
        // The dialog is still built and stored when finishing, but it is not shown.
        if (!isFinishing()) {
            logoutDialog.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
        }
    }

    public final void logout() {
        loggingOut = true;
        // On success the label is set to R.string.a1g and refreshLoginState then re-reads
        // VipManager, so the final label follows hasValidConfig; all three of success, error and
        // finish clear loggingOut.
        VipManager.INSTANCE.loadVipInfo(this, new LoadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@Nullable String message) {
                loginText.setText(getString(R.string.a1g));
                refreshLoginState();
                loggingOut = false;
            }

            @Override
            public void onError(@Nullable Integer code, @Nullable String message) {
                loggingOut = false;
            }

            @Override
            public void onFinish() {
                // Dismisses whichever logout dialog was shown last, whatever the outcome.
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                loggingOut = false;
            }
        });
    }

    /**
     * The activity is a View.OnClickListener, but every click here is handled by the lambdas set
     * in bindClickListeners.
     */
    @Override
    public void onClick(View view) {
    }

    public void onPersonalInfoClick() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The closing animation is overridden only when other activities remain below this one in
        // the task.
        if (!isTaskRoot()) {
            overridePendingTransition(0, R.anim.c4);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1640 matches the request code used by openDocumentTree; on RESULT_OK with document-tree
        // mode off, nothing is changed.
        if (requestCode == 1640) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (StorageAccess.useDocumentTree) {
                    // A tree URI is stored as a string, and the persistable read and write grant
                    // keeps access across restarts; any other URI marks storage as not granted.
                    if (StorageUtils.isTreeUri(uri)) {
                        StorageUtils.setTreeUri(uri.toString());
                        getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(uri.toString()), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        CameraPrefs.getInstance().setStoragePermissionGranted(true);
                        ToastUtils.show(this, AppInfoFacade.getContext().getString(R.string.ce), Toast.LENGTH_LONG);
                    } else {
                        CameraPrefs.getInstance().setStoragePermissionGranted(false);
                        ToastUtils.show(this, AppInfoFacade.getContext().getString(R.string.cd), Toast.LENGTH_LONG);
                    }
                }
            } else {
                // A cancelled pick clears the flag, unchecks the switch and shows the failure
                // toast.
                CameraPrefs.getInstance().setStoragePermissionGranted(false);
                storageSwitch.setChecked(false);
                ToastUtils.show(this, AppInfoFacade.getContext().getString(R.string.cd), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Lets the user pick a storage folder through the document tree picker.
     */
    public final void openDocumentTree() {
        // SHOW_ADVANCED asks the picker to list advanced storage roots; any exception, such as
        // having no activity to handle the intent, is swallowed, so nothing happens.
        if (StorageAccess.useDocumentTree) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, 1640);
            } catch (Exception ignored) {
            }
        }
    }
}
