/*
 * Hosts a media picker screen: the activity places a MediaSelectFragment in its layout, wires it
 * to an AlbumSelector and shows a native ad slot. Selectors live on a shared stack in
 * AppConfigValues. Companion.start and createIntent push one before launch, onCreate reads the top
 * one or pushes its own, and finish pops the top one, so pushes and pops must pair up. When the
 * activity is recreated, the picker options are rebuilt from the keys that saveState wrote. A side
 * path probes whether the removable card is writable, asks the user to grant a folder through the
 * system tree picker, and stores the granted tree URI.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;

import com.lanvorio.mmcameracts.R;

import java.io.File;

import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import app.album.notice.PhotoDataBridge;
import app.gallery.ui.album.view.AlbumView;
import app.gallery.ui.album.view.AlbumDataModel;
import app.gallery.ui.album.view.PhotoDataContract;
import app.album.model.ReadOnlyOptions;
import app.album.model.ReadOnlyOptions.OptionsBuilder;
import app.album.model.ResultCallback;
import app.album.model.SaveCallback;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import album.gallery.lib.picker.ui.MediaSelectFragment;
import app.lazyload.fragment.DialogHostActivity;
import app.model3.JuheConfig;
import base.platform.lib.ads.NewcomerGuideState;
import ad.loader.AdTypeMapper;
import ads.cache2.NativeAdContainer2;
import com.camera.app.module.ads.CloseAdDialog;
import app.camera.CameraPrefs;
import app.ui.page.camera.storage.StorageUtils;
import ads.banner.StorageGrantException;
import app.camera.PortraitCacheHelper;
import com.camera.app.module.common.StatusBarSupport;
import app.camera.StorageVolumes;
import app.photo.ui.dialog.SimpleDialogFragment;
import com.camera.app.module.gallery.data.AlbumModel;
import app.stats.bridge.EventReportKt;
import com.camera.app.module.util.input.ActivityUtilFacade;
import app.lazyload.common.toast.ToastUtils;
import app.album.model.MediaType2;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.common.util.AppInfoFacade;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the AlbumView the selector reports to, and as the listener for the SD card dialog, whose
 * id 2 is what onCancel and onEnable check.
 */
public final class MediaSelectActivity extends DialogHostActivity implements AlbumView,
        SimpleDialogFragment.ActionListener {
    /**
     * Fixed to false in the static block, so every Log.e call it guards is skipped.
     */
    public static final boolean DEBUG;
    public static final Companion Companion;
    /**
     * Created lazily in showCloseDialog and reused; onDestroy dismisses it and clears the field.
     */
    public CloseAdDialog closeDialog;
    /**
     * The picker fragment; reused if already set, otherwise created in onCreate. It receives every
     * activity result except code 10000, and it receives back presses while it is added.
     */
    public MediaSelectFragment tabListener;
    /**
     * Built in loadAd and released and nulled in onDestroy.
     */
    public NativeAdContainer2 adManager;
    /**
     * The stack layer this screen uses; onCreate attaches this activity as its view and onDestroy
     * detaches it before resetting it.
     */
    public AlbumSelector selector;

    /**
     * Builds a new bridge on every call; nothing is cached, so each caller gets its own instance.
     */
    @Override
    public PhotoDataContract getPhotoDataContract() {
        return new PhotoDataBridge();
    }

    @Override
    public AlbumDataModel getDataModel() {
        return new AlbumModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ap;
    }

    @Override
    public int getThemeRes() {
        return PortraitCacheHelper.getThemeRes();
    }

    @Override
    public void setStatusBarStyle() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.c9);
        immersionBar.fitsSystemWindows(false);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        immersionBar.navigationBarColor(R.color.c9);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    /**
     * Builds a fresh AlbumModel through getDataModel and returns that model's size.
     */
    @Override
    public int getCount() {
        return getDataModel().getSize();
    }

    /**
     * Only hides the soft keyboard; no data is reloaded here.
     */
    @Override
    public void onRefresh() {
        ActivityUtilFacade.hideSoftInput(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onCreate");
        }
        if (StatusBarSupport.Companion.isEnabled()) {
            ImmersionBar.setStatusBarView(this, findViewById(com.filter.camera.lite.R.id.statusBar));
        }
        // Stays null when no selector ends up set, which skips the media type step below.
        ReadOnlyOptions options = null;
        // A non-null bundle means the activity is being recreated, so the options come back from
        // the keys written by saveState. If saveState wrote nothing, Bundle defaults apply, for
        // example max 0 and every flag false.
        if (bundle != null) {
            int i = bundle.getInt("requestCode");
            boolean z = bundle.getBoolean("showCamera");
            boolean z2 = bundle.getBoolean("hasNext");
            boolean z3 = bundle.getBoolean("sticker");
            boolean z4 = bundle.getBoolean("portrait");
            int i2 = bundle.getInt("max");
            int i3 = bundle.getInt("toWhere");
            String string = bundle.getString("fromSource");
            // Each parcelable is kept only if it has the expected callback type; anything else
            // becomes null.
            Parcelable parcelable = bundle.getParcelable("PuzzleResult");
            SaveCallback saveCallback = parcelable instanceof SaveCallback ? (SaveCallback) parcelable : null;
            Parcelable parcelable2 = bundle.getParcelable("ResultOperation");
            ResultCallback resultCallback = parcelable2 instanceof ResultCallback ? (ResultCallback) parcelable2 : null;
            OptionsBuilder optionsBuilder = new OptionsBuilder();
            optionsBuilder.setMaxCount(i2);
            optionsBuilder.setRequestCode(i);
            optionsBuilder.setShowCamera(z);
            optionsBuilder.setFromSource(string);
            optionsBuilder.setHasNext(z2);
            optionsBuilder.setToWhere(i3);
            optionsBuilder.setPortrait(z4);
            optionsBuilder.setSticker(z3);
            optionsBuilder.setSaver(saveCallback);
            optionsBuilder.setResultOperation(resultCallback);
            // This second setFromSource call overrides the earlier one, so rebuilt options always
            // carry "outside" whatever source was saved.
            optionsBuilder.setFromSource("outside");
            optionsBuilder.setAdConfig(new FeedAdAdapter());
            optionsBuilder.setBanner(new AdBanner());
            ReadOnlyOptions readOnlyOptionsBuild = optionsBuilder.build();
            // A new layer is pushed, but the selector used is the one read back through
            // getLastLayer, not the local object.
            AppConfigValues.INSTANCE.getLayers().add(new AlbumSelector(readOnlyOptionsBuild));
            AlbumSelector albumSelector = AppConfigValues.INSTANCE.getLastLayer();
            if (albumSelector != null) {
                albumSelector.setAlbumView(this);
            }
            this.selector = albumSelector;
        } else {
            Intent intent = getIntent();
            // A system ACTION_PICK launch gets a single-item picker with request code -2 and no
            // callbacks.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.PICK")) {
                OptionsBuilder optionsBuilder2 = new OptionsBuilder();
                optionsBuilder2.setMaxCount(1);
                optionsBuilder2.setRequestCode(-2);
                optionsBuilder2.setFromSource("outside");
                optionsBuilder2.setAdConfig(new FeedAdAdapter());
                optionsBuilder2.setBanner(new AdBanner());
                ReadOnlyOptions readOnlyOptionsBuild = optionsBuilder2.build();
                AppConfigValues.INSTANCE.getLayers().add(new AlbumSelector(readOnlyOptionsBuild));
                AlbumSelector albumSelector = AppConfigValues.INSTANCE.getLastLayer();
                if (albumSelector != null) {
                    albumSelector.setAlbumView(this);
                }
                this.selector = albumSelector;
            } else {
                // The normal in-app path: the layer that Companion pushed before launch is
                // expected on top of the stack.
                AlbumSelector albumSelector = AppConfigValues.INSTANCE.getLastLayer();
                if (albumSelector != null) {
                    albumSelector.setAlbumView(this);
                }
                this.selector = albumSelector;
            }
            // The stack was empty, so this falls back to the same single-pick defaults as the PICK
            // case, and the screen still gets a selector.
            if (this.selector == null) {
                OptionsBuilder optionsBuilder3 = new OptionsBuilder();
                optionsBuilder3.setMaxCount(1);
                optionsBuilder3.setRequestCode(-2);
                optionsBuilder3.setFromSource("outside");
                optionsBuilder3.setAdConfig(new FeedAdAdapter());
                optionsBuilder3.setBanner(new AdBanner());
                ReadOnlyOptions readOnlyOptionsBuild = optionsBuilder3.build();
                AppConfigValues.INSTANCE.getLayers().add(new AlbumSelector(readOnlyOptionsBuild));
                AlbumSelector albumSelector = AppConfigValues.INSTANCE.getLastLayer();
                if (albumSelector != null) {
                    albumSelector.setAlbumView(this);
                }
                this.selector = albumSelector;
            }
        }
        // An existing fragment is reused rather than replaced with a second instance.
        MediaSelectFragment tabFragment = this.tabListener;
        if (tabFragment == null) {
            tabFragment = MediaSelectFragment.Companion.getInstance();
            this.tabListener = tabFragment;
        }
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved, at the cost of the commit possibly being lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.a9g, tabFragment, MediaSelectFragment.class.getSimpleName()).commitAllowingStateLoss();
        showTraceDialog();
        AlbumSelector currentSelector = this.selector;
        if (currentSelector != null) {
            options = currentSelector.getOptions();
        }
        // The second argument is passed as 0; the media type is VIDEO only when the options ask to
        // show video.
        if (options != null) {
            getPhotoDataContract().setMediaType(options.isShowVideo() ? MediaType2.VIDEO : MediaType2.PHOTO, 0);
        }
        loadAd();
        resultPending = false;
    }

    /**
     * Copies trace.txt from the primary storage onto the removable card. This runs only when the
     * card's path is non-empty, saving to the card is on and StorageVolumes.reflectionReady is set.
     */
    public final void showTraceDialog() {
        // z ends up true when the card path is null or empty. For example, secondaryPath "" gives
        // length 0, z stays true and the copy is skipped.
        CharSequence charSequence = StorageVolumes.secondaryPath;
        boolean z = true;
        if (!(charSequence == null || charSequence.length() == 0)) {
            z = false;
        }
        // Copies the trace file onto the card, which shows whether the app may write there.
        if (!z && CameraPrefs.getInstance().isSaveInSdcard() && StorageVolumes.reflectionReady) {
            // The source file is created first so the copy always has something to read. Only a
            // StorageGrantException opens the grant dialog; any other failure is just printed.
            try {
                File file = new File(StorageVolumes.primaryPath, "trace.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                File file2 = new File(StorageVolumes.secondaryPath, "trace.txt");
                StorageUtils.copyFileTo(this, file.getAbsolutePath(), file2.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof StorageGrantException) {
                    showSdCardPermissionDialog();
                }
            }
        }
    }

    /**
     * Id 2 is the SD card dialog; dismissing it clears the first-click setting in CameraPrefs.
     */
    @Override
    public void onCancel(int i) {
        if (i == 2) {
            CameraPrefs.getInstance().setFirstClickSetting(false);
        }
    }

    @Override
    public void onEnable(int i) {
        // Launches the system folder picker only when reflectionReady is set. Its result returns
        // under code 10000, which onActivityResult handles itself, and a launch failure is only
        // printed.
        if (i == 2 && StorageVolumes.reflectionReady) {
            try {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, 10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also clears the first-click flag, the same as onCancel.
     */
    public final void showSdCardError() {
        CameraPrefs.getInstance().setFirstClickSetting(false);
        ToastUtils.show(getApplicationContext(), AppInfoFacade.getContext().getString(R.string.cd), 1);
    }

    public final void showSdCardPermissionDialog() {
        // Title, message and button texts for the dialog, which is shown with id 2 so that
        // onCancel and onEnable can recognise it.
        String string = getString(R.string.aja);
        String string2 = getString(R.string.aj_);
        String string3 = getString(R.string.du);
        String string4 = getString(R.string.apm);
        SimpleDialogFragment simpleDialogFragmentNewInstance = SimpleDialogFragment.newInstance(this, string, string2, 2, string3, string4, true, true);
        simpleDialogFragmentNewInstance.setListener(this);
        simpleDialogFragmentNewInstance.show(getSupportFragmentManager(), "sdCardPermissionDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent it) {
        super.onActivityResult(requestCode, resultCode, it);
        // Code 10000 is the folder picker started in onEnable. Every other code belongs
        // to the tab fragment.
        if (requestCode == 10000) {
            // Outcomes for code 10000: OK with a tree URI saves it; OK with a null or non-tree URI
            // shows the error; OK while reflectionReady is false does nothing; any other result
            // code shows the error.
            if (resultCode == Activity.RESULT_OK) {
                Uri uriFromIntent = it == null ? null : it.getData();
                if (StorageVolumes.reflectionReady) {
                    if (StorageUtils.isTreeUri(uriFromIntent) && uriFromIntent != null) {
                        saveTreeUri(uriFromIntent);
                    } else {
                        showSdCardError();
                    }
                }
            } else {
                showSdCardError();
            }
        } else {
            MediaSelectFragment materialTabListener = this.tabListener;
            if (materialTabListener != null) {
                materialTabListener.onActivityResult(requestCode, resultCode, it);
            }
        }
    }

    public final void saveTreeUri(Uri uri) {
        // The URI is stored as text, then persistable read and write permission is taken so the
        // grant outlives this process; the toast confirms success.
        StorageUtils.setTreeUri(String.valueOf(uri));
        getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(String.valueOf(uri)), Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ToastUtils.show(getApplicationContext(), AppInfoFacade.getContext().getString(R.string.ce), 1);
    }

    @Override
    public void onBackPressed() {
        // While the fragment is added it handles back entirely and the activity does not finish
        // here; otherwise the default back behaviour runs.
        MediaSelectFragment materialTabListener = this.tabListener;
        if (Intrinsics.areEqual(materialTabListener == null ? null : Boolean.valueOf(materialTabListener.isAdded()), Boolean.TRUE)) {
            MediaSelectFragment materialTabListener2 = this.tabListener;
            if (materialTabListener2 != null) {
                materialTabListener2.handleBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadStart() {
        // Opens the camera flagged as a round trip from and back to the gallery, with edit mode
        // 20. The result arrives under code 2000 and, not being 10000, is forwarded to the
        // fragment.
        Bundle bundleOf = BundleKt.bundleOf(new Pair<>("camera_to_gallery", Boolean.TRUE), new Pair<>("gallery_to_camera", Boolean.TRUE), new Pair<>("EDIT_MODE", 20), new Pair<>("form_source", "album_media"));
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtras(bundleOf);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void finish() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", Intrinsics.stringPlus("finish start -- ", Integer.valueOf(AppConfigValues.INSTANCE.getLayers().size())));
        }
        // Pops the top stack layer, which pairs with the push made before or during onCreate. The
        // size check makes an empty stack a no-op instead of an index error.
        if (AppConfigValues.INSTANCE.getLayers().size() > 0) {
            AppConfigValues.INSTANCE.getLayers().remove(AppConfigValues.INSTANCE.getLayers().size() - 1);
        }
        if (DEBUG) {
            Log.e("MediaSelectActivity", Intrinsics.stringPlus("finish end -- ", Integer.valueOf(AppConfigValues.INSTANCE.getLayers().size())));
        }
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onDestroy");
        }
        // The view is detached before reset, so the selector no longer points at this activity
        // while it is reset.
        AlbumSelector albumSelector = this.selector;
        if (albumSelector != null) {
            albumSelector.setAlbumView(null);
        }
        AlbumSelector albumSelector2 = this.selector;
        if (albumSelector2 != null) {
            albumSelector2.reset();
        }
        NativeAdContainer2 adLoader = this.adManager;
        if (adLoader != null) {
            adLoader.release();
        }
        this.adManager = null;
        CloseAdDialog closeAdDialog = this.closeDialog;
        if (closeAdDialog != null) {
            closeAdDialog.dismiss(null);
        }
        this.closeDialog = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the newcomer guide is pending, its showing flag is cleared, and the close-ad dialog
        // opens only if JuheConfig also reports pending.
        if (NewcomerGuideState.isGuidePending()) {
            NewcomerGuideState.setShowing(false);
            if (JuheConfig.isPending()) {
                showCloseDialog();
            }
        }

        // The comparison to TRUE treats a null result as false, so the event is reported only on
        // an explicit true.
        if (Intrinsics.areEqual(NewcomerGuideState.isNewcomerGuideRequired(), Boolean.TRUE)) {
            EventReportKt.reportLargeEvent("新人变年轻选择图片页", null, null, null, null, null, null, null, null, null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onSaveInstanceState");
        }
        // Options are written before super, so they sit in the same bundle that onCreate later
        // reads.
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The persistable overload saves the same keys, so recreation works whichever overload the
        // system calls.
        saveState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Writes the keys that onCreate's restore path reads. With no selector or no options nothing
     * is written, and restore then runs on Bundle defaults. Callbacks are stored only when
     * non-null.
     */
    public final void saveState(Bundle bundle) {
        ReadOnlyOptions options;
        AlbumSelector albumSelector = this.selector;
        if (albumSelector != null && (options = albumSelector.getOptions()) != null) {
            bundle.putInt("requestCode", options.getRequestCode());
            bundle.putBoolean("showCamera", options.isShowCamera());
            bundle.putBoolean("hasNext", options.hasNext());
            bundle.putBoolean("sticker", options.isSticker());
            bundle.putBoolean("portrait", options.isPortrait());
            bundle.putInt("max", options.getMaxCount());
            bundle.putInt("toWhere", options.getToWhere());
            bundle.putString("fromSource", options.getFromSource());
            SaveCallback saveOperation = options.getSaver();
            if (saveOperation != null) {
                if (DEBUG) {
                    Log.e("MediaSelectActivity", "onSaveInstanceState -- PuzzleResult");
                }
                bundle.putParcelable("PuzzleResult", saveOperation);
            }
            ResultCallback resultCallback = options.getResultOperation();
            if (resultCallback != null) {
                if (DEBUG) {
                    Log.e("MediaSelectActivity", "onSaveInstanceState -- ResultOperation");
                }
                bundle.putParcelable("ResultOperation", resultCallback);
            }
            SaveCallback saveOperation2 = options.getSaver();
            if (saveOperation2 != null) {
                bundle.putParcelable("PuzzleResult", saveOperation2);
            }
        }
    }

    public final void loadAd() {
        // Without the ad slot in the layout the method returns early, so adManager stays null and
        // no preload is requested.
        FrameLayout frameLayout = (FrameLayout) findViewById(com.filter.camera.lite.R.id.fl_ad_layout);
        if (frameLayout == null) {
            return;
        }
        // Placement 100 is used both for the placement id lookup and for the preload at the end,
        // so the two must be changed together.
        this.adManager = new NativeAdContainer2(this, 100, AdTypeMapper.getPlacementId(100), NativeAdContainer2.BannerStyle.CARD_A, frameLayout, true);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MediaSelectActivity.onAdContainerClick(view);
                }
            });
        }
        NativeAdContainer2 adLoader = this.adManager;
        // The container is shown and the ad loaded only when an ad is already available; otherwise
        // the container is hidden. The comparison to TRUE also covers a null adManager.
        if (Intrinsics.areEqual(adLoader == null ? null : Boolean.valueOf(adLoader.hasAdAvailable()), Boolean.TRUE)) {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.VISIBLE);
            }
            NativeAdContainer2 adLoader2 = this.adManager;
            if (adLoader2 != null) {
                adLoader2.loadAd();
            }
        } else {
            ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (constraintLayout3 != null) {
                constraintLayout3.setVisibility(View.GONE);
            }
        }
        // Runs whichever branch was taken, so a later screen can find an ad ready.
        NativeAdContainer2.preloadAd(100);
    }

    public static final void onAdContainerClick(View view) {
    }

    public final void showCloseDialog() {
        // Reuses the existing dialog so repeated resumes show one instance, which onDestroy then
        // dismisses.
        CloseAdDialog closeAdDialog = this.closeDialog;
        if (closeAdDialog == null) {
            closeAdDialog = new CloseAdDialog();
        }
        this.closeDialog = closeAdDialog;
        if (closeAdDialog != null) {
            closeAdDialog.show("close", this, 110, false);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Pushes the layer but does not launch. If the returned intent is never started, the layer
         * stays on the stack, because only finish pops.
         */
        public final Intent createIntent(Context activity, ReadOnlyOptions config) {
            AppConfigValues.INSTANCE.getLayers().add(new AlbumSelector(config));
            return new Intent(activity, MediaSelectActivity.class);
        }

        /**
         * Pushes the layer, then launches for a result. A request code of -1 is turned into 3000,
         * for example config code -1 returns under 3000, while 5 stays 5.
         */
        public final void start(Activity activity, ReadOnlyOptions config) {
            Intent intent = new Intent(activity, MediaSelectActivity.class);
            int requestCode = config.getRequestCode();
            if (requestCode == -1) {
                requestCode = 3000;
            }
            AppConfigValues.INSTANCE.getLayers().add(new AlbumSelector(config));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    static {
        // Static setup: debug logging off and the single Companion instance created.
        DEBUG = false;
        Companion = new Companion(null);
    }
}
