/*
 * Pairs a photo, passed in as the "path" extra, with a music template chosen from a list, and lets
 * the user swap the template's sound for a picked audio file before previewing or exporting. The
 * presenter loads the templates and reports back through the PhotoListListener callbacks, which
 * feed the adapter, the loading and error layout, and the preview area. One MediaPlayer is created
 * in onCreate and reset and prepared again, asynchronously, each time its source changes; a picked
 * file in musicPath takes precedence over the template's theme audio. Clicks are dispatched by
 * view id in onClick, and results come back through onActivityResult: request code 1 from the
 * audio picker, code 2 to handleReturnResult.
 */
package com.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.share.ExceptionStateView;
import app.share.LoopingJsonAnimationView;
import app.share.TipOverlayView;

import app.data.db.PayNavigator;
import app.camera.UriPaths;
import app.music.MusicBeanPreparer;
import app.music.MusicBean;
import app.music.MusicPhotoEditPresenter;
import app.music.MusicPhotoAdapter;
import app.music.MusicPreviewLauncherKt;
import app.music.PhotoListListener;
import app.lazyload.fragment.DialogHostActivity;
import app.lazyload.common.toast.ToastUtils;
import app.photo.ui.dialog.ConfirmCloseDialog;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.LottieImageLoader;
import app.core.base.lib.util.MarketUtils;
import app.ad.util.DisplayUtils;
import app.camera.menu.BitmapLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MusicPhotoEditActivity extends DialogHostActivity implements View.OnClickListener, PhotoListListener {

    /**
     * Holds the static start helper that opens this screen with a photo path.
     */
    public static final Companion Companion = new Companion(null);
    public RecyclerView musicList;
    public ImageView clearButton;
    public MusicPhotoAdapter musicAdapter;
    /**
     * Zero-based position of the last tapped template; events report it one-based, so tapping the
     * third item sends "3".
     */
    public int selectedIndex;
    public MediaPlayer player;
    public TextView musicNameView;
    public ImageView backButton;
    public TextView muteButton;
    public View previewButton;
    /**
     * Template whose album the animation view currently shows; updatePreview compares albums
     * against it to skip reloading.
     */
    public MusicBean lastPreviewed;
    public TextView saveButton;
    public LoopingJsonAnimationView animationView;
    /**
     * Path of the user-picked audio file; null or blank means the picked template's theme audio is
     * played instead.
     */
    public String musicPath;
    /**
     * Template last delivered through onItemPicked; it feeds the preview, the export and the
     * fallback audio source.
     */
    public MusicBean previewData;
    /**
     * Set by the prepared listener; onResume restarts playback only once this is true.
     */
    public boolean isPrepared;
    public MusicPhotoEditPresenter presenter;
    /**
     * Photo decoded from templatePath; updatePreview does nothing until it is set.
     */
    public Bitmap previewBitmap;
    public boolean audioOn = true;
    public String templatePath = "";
    /**
     * Last list the presenter delivered; tryProceed refuses to continue while it is empty.
     */
    public List<? extends MusicBean> musicItems = new ArrayList<>();

    @Override
    public void onLoading() {
        // Reuses the shared exception layout: onLoading shows its loading state, onLoaded hides
        // it, and onError shows its error state, whose reload button calls loadTemplateData again.
        ExceptionStateView exceptionView = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionView != null) {
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setLayoutState(ExceptionStateView.LayoutState.LOADING);
        }
    }

    @Override
    public void onLoaded() {
        ExceptionStateView exceptionView = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionView != null) exceptionView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        ExceptionStateView exceptionView = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionView != null) {
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setLayoutState(ExceptionStateView.LayoutState.ERROR);
        }
    }

    @Override
    public void onListChanged(List<? extends MusicBean> data) {
        // The adapter gets the new list first, then the list is kept for tryProceed's empty check,
        // and only then is the loading state hidden.
        MusicPhotoAdapter adapter = musicAdapter;
        if (adapter != null) adapter.setItems(data);
        musicItems = data;
        onLoaded();
    }

    @Override
    public void onItemChanged(MusicBean data, int index) {
        MusicPhotoAdapter adapter = musicAdapter;
        if (adapter != null) adapter.updateProgress(data, index);
    }

    @Override
    public void onItemDeleted(MusicBean data) {
        // Deleting and finishing both end the item's progress display in the adapter.
        MusicPhotoAdapter adapter = musicAdapter;
        if (adapter != null) adapter.finishProgress(data);
    }

    @Override
    public void onItemPicked(MusicBean data) {
        MusicPhotoAdapter adapter = musicAdapter;
        if (adapter != null) adapter.setSelectedData(data);
        // Storing previewData before updatePreview matters, because preparePlayer falls back to
        // previewData's theme when no file was picked.
        previewData = data;
        updatePreview(data);
        ConstraintLayout previewLayout = (ConstraintLayout) findViewById(com.filter.camera.lite.R.id.ly_preview);
        if (previewLayout != null) {
            previewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemFinished(MusicBean data) {
        MusicPhotoAdapter adapter = musicAdapter;
        if (adapter != null) adapter.finishProgress(data);
    }

    @Override
    public void showMarketDialog() {
        // On confirm the platform's app market page opens for a fixed package name; cancel only
        // closes the dialog.
        ConfirmCloseDialog dialog = new ConfirmCloseDialog(this);
        dialog.setListener(new ConfirmCloseDialog.Listener2() {
            @Override
            public void onConfirm() {
                MarketUtils.openMarket(MusicPhotoEditActivity.this, "com.example.camera");
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setDescText(R.string.aof);
        dialog.setTitleImage(R.drawable.a7n);
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    // The overlay steps of OverlayListener: this screen shows its states through the callbacks above.
    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    public void onClick(View v) {
        // Each case matches one view wired in initViews; ids not listed fall through to nothing.
        switch (v.getId()) {
            case R.id.b3w:
                pickMusic();
                ImageView view2 = clearButton;
                // Null when the clear button is missing, which counts like a hidden one; a visible
                // clear button means a file was already picked, so the event becomes
                // "upload_again".
                Integer visibility = view2 == null ? null : view2.getVisibility();
                if (visibility == null || visibility != View.VISIBLE) {
                    trackEvent("upload", null);
                } else {
                    trackEvent("upload_again", null);
                }
                break;
            case R.id.fq:
                this.saveMusic();
                this.trackEvent("save", String.valueOf(this.selectedIndex + 1));
                break;
            case R.id.zf:
                finish();
                trackEvent("back", null);
                break;
            case R.id.b3p:
                this.toggleMute();
                break;
            // The animation and the preview button both go through tryProceed; only the reported
            // event name differs.
            case R.id.a95:
                this.trackEvent("photo", null);
                this.tryProceed();
                break;
            case R.id.a9d:
                this.trackEvent("preview", null);
                this.tryProceed();
                break;
            // Removes the picked file: right padding goes back to the left padding value, the
            // clear button hides, the label text resets and the player is prepared again from the
            // template's theme.
            case R.id.a0p:
                TextView view1 = musicNameView;
                if (view1 != null) {
                    view1.setPadding(view1.getPaddingLeft(), view1.getPaddingTop(), view1.getPaddingLeft(), view1.getPaddingBottom());
                }
                ImageView view3 = clearButton;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                musicPath = null;
                TextView view = musicNameView;
                if (view != null) {
                    view.setText(this.getString(R.string.ajn));
                }
                MediaPlayer player = this.player;
                if (player != null) {
                    player.reset();
                }
                this.preparePlayer();
                trackEvent("upload_delete", null);
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached and stored before initViews, so item taps and the reload
        // button can reach it; the player is built before loadData, since preparePlayer returns at
        // once while player is null.
        MusicPhotoEditPresenter presenter = new MusicPhotoEditPresenter();
        this.attachPresenter(presenter);
        this.presenter = presenter;
        this.initViews();
        this.initPlayer();
        this.loadData();
        EventReportKt.reportDurationEventDefault("music_edit_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onDestroy() {
        // Pauses only when actually playing, then releases the player; a released MediaPlayer
        // cannot be used again.
        MediaPlayer player = this.player;
        if (Intrinsics.areEqual(player == null ? null : player.isPlaying(), true)) {
            MediaPlayer player2 = this.player;
            if (player2 != null) {
                player2.pause();
            }
        }
        MediaPlayer player3 = this.player;
        if (player3 != null) {
            player3.release();
        }

        // The adapter keeps its highlighted position in a static companion field, so it is reset here, or the
        // next screen would start from this one's leftover value.
        MusicPhotoAdapter.companion.setPosition(0);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        EventReportKt.reportDetailEventDefault("music_edit_page", null, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
        FrameLayout layout = findViewById(com.filter.camera.lite.R.id.loading_layout);
        // While the loading overlay from saveMusic is shown, back is ignored, although the back
        // event has already been reported.
        if (Intrinsics.areEqual(layout == null ? null : layout.isShown(), true)) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        MediaPlayer player = this.player;
        // isPlaying is wrapped so that a null player compares as false and nothing is paused.
        if (Intrinsics.areEqual(player == null ? null : Boolean.valueOf(player.isPlaying()), true)) {
            MediaPlayer player2 = this.player;
            if (player2 != null)
                player2.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts only after some prepare has completed; the half-second sleep runs on
        // the calling thread before start.
        if (isPrepared) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }

            MediaPlayer player = this.player;
            if (player != null) {
                player.start();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from pickMusic and code 2 goes to handleReturnResult; any other code is
        // passed to the superclass.
        switch (requestCode) {
            case 1:
                handleMusicPicked(resultCode, data);
                break;
            case 2:
                handleReturnResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public final void loadData() {
        MusicPhotoEditPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadTemplateData();
        }

    }

    /**
     * Binds the views, routes their clicks to onClick, builds the template adapter and starts
     * decoding the photo.
     */
    public final void initViews() {
        musicNameView = (TextView) this.findViewById(R.id.b3w);
        saveButton = (TextView) this.findViewById(R.id.fq);
        backButton = (ImageView) this.findViewById(R.id.zf);
        muteButton = (TextView) this.findViewById(R.id.b3p);
        musicList = (RecyclerView) this.findViewById(R.id.amr);
        previewButton = this.findViewById(R.id.a9d);
        clearButton = (ImageView) this.findViewById(R.id.a0p);
        animationView = (LoopingJsonAnimationView) this.findViewById(R.id.a95);
        TextView textView = musicNameView;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

        textView = saveButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

        ImageView imageView = backButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        textView = muteButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

        View preview = previewButton;
        if (preview != null) {
            preview.setOnClickListener(this);
        }

        imageView = clearButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }

        LoopingJsonAnimationView animation = animationView;
        if (animation != null) {
            animation.setOnClickListener(this);
        }

        MusicPhotoAdapter adapter = new MusicPhotoAdapter();
        adapter.setOnItemClickListener(new Function2() {
            @Override
            public Object invoke(Object view, Object position) {
                this.invokeItem((View) view, ((Number) position).intValue());
                return Unit.INSTANCE;
            }

            public final void invokeItem(View itemView, int index) {
                // The index is recorded even when getData returns null, so later save and template
                // events still carry it; only a non-null item is passed to the presenter.
                MusicPhotoEditActivity.this.selectedIndex = index;
                MusicBean data = adapter.getData(index);
                if (data != null) {
                    MusicPhotoEditPresenter presenter = MusicPhotoEditActivity.this.presenter;
                    if (presenter != null) {
                        presenter.setData(data);
                    }
                }

                MusicPhotoEditActivity.this.trackEvent("template", String.valueOf(MusicPhotoEditActivity.this.selectedIndex + 1));
            }
        });
        this.musicAdapter = adapter;
        RecyclerView list = musicList;
        if (list != null) {
            // 10 dp spacing goes only on the outer edges of the list; see SpaceItemDecoration.
            list.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp(this, 10.0F)));
        }

        list = musicList;
        if (list != null) {
            list.setAdapter(musicAdapter);
        }

        // The extra may be absent, which leaves templatePath null; tryProceed then stops at its
        // path check.
        this.templatePath = this.getIntent().getStringExtra("path");
        // Once the photo arrives it is shown and updatePreview is tried again, because an earlier
        // call returned early while previewBitmap was still null; a null bitmap changes nothing
        // else.
        BitmapLoader.loadForScreen(this, templatePath, (Bitmap bitmap) -> {
            previewBitmap = bitmap;
            if (bitmap != null) {
                LottieAnimationView lottieView = animationView;
                if (lottieView != null) {
                    lottieView.setImageBitmap(bitmap);
                }

                updatePreview(previewData);
            }
        });
        ExceptionStateView exceptionView = findViewById(com.filter.camera.lite.R.id.exception_layout);
        if (exceptionView != null) {
            exceptionView.setReloadOnclickListener(new ExceptionStateView.ReloadListener() {
                @Override
                public void onReload() {
                    MusicPhotoEditPresenter presenter = MusicPhotoEditActivity.this.presenter;
                    if (presenter != null) {
                        presenter.loadTemplateData();
                    }
                }
            });
        }
    }

    /**
     * Resets the player and sets a source: a non-blank musicPath first, otherwise the theme of
     * previewData; with neither it returns, leaving the player reset and empty. Checked exceptions
     * from setDataSource are rethrown unchecked through rethrow.
     */
    public final void preparePlayer() {
        MediaPlayer mediaPlayer;
        try {
            mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                String path = musicPath;
                // Only a non-null, non-blank path compares equal to true; a path of "   " falls
                // through to the template's theme.
                if (Intrinsics.areEqual(path == null ? null : !StringsKt.isBlank(path), true)) {
                    mediaPlayer.setDataSource(musicPath);
                } else {
                    MusicBean data = this.previewData;
                    if (data == null) {
                        return;
                    }
                    mediaPlayer.setDataSource(data.getTheme());
                }

                mediaPlayer.setLooping(true);
            } else {
                return;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

        // Preparing finishes on the player's own schedule and calls the prepared listener from
        // initPlayer, which starts playback; a failure to start preparing is ignored here.
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    public final void saveMusic() {
        // Shows the loading overlay with a message, then hands the template, picked path and photo
        // path to MusicBeanPreparer; its callback hides the overlay.
        TipOverlayView loadingView = (TipOverlayView) this.findViewById(com.filter.camera.lite.R.id.loading_layout);
        if (loadingView != null) {
            loadingView.show(R.string.a5k);
        }

        MusicBeanPreparer.INSTANCE.prepare(this, previewData, musicPath, templatePath, new Function0() {
            @Override
            public Object invoke() {
                this.hideLoading();
                return Unit.INSTANCE;
            }

            public final void hideLoading() {
                TipOverlayView loadingView = (TipOverlayView) MusicPhotoEditActivity.this.findViewById(com.filter.camera.lite.R.id.loading_layout);
                if (loadingView != null) {
                    loadingView.hide();
                }
            }
        });
    }

    public final void pickMusic() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        // The chosen file comes back to onActivityResult with request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Acts only on RESULT_OK with a content Uri; previousPath is kept so a failure can restore the
     * earlier source.
     */
    public final void handleMusicPicked(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String previousPath = this.musicPath;
                try {
                    MediaPlayer mediaPlayer = this.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }

                    // musicPath is overwritten before the file is opened, so the catch below must
                    // put the old value back.
                    this.musicPath = UriPaths.getPath(this, uri);
                    mediaPlayer = this.player;
                    if (mediaPlayer != null) {
                        // The player receives the file's descriptor; try-with-resources closes the
                        // stream once setDataSource returns.
                        try (FileInputStream input = new FileInputStream(musicPath)) {
                            mediaPlayer.setDataSource(input.getFD());
                        }
                    }

                    mediaPlayer = this.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                    }

                    try {
                        mediaPlayer = this.player;
                        if (mediaPlayer != null) {
                            mediaPlayer.prepareAsync();
                        }
                    } catch (Exception e) {
                    }

                    // The label and clear button change only when the resolved path exists on disk
                    // and has a non-empty name.
                    String path = this.musicPath;
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            String name = file.getName();
                            if (!TextUtils.isEmpty(name)) {
                                // Splitting on every dot and keeping the first part drops the
                                // extension and anything after the first dot: "song.live.mp3"
                                // shows as "song".
                                List values = StringsKt.split(name, new String[]{"."}, false, 0);
                                TextView view = this.musicNameView;
                                if (view != null) {
                                    view.setText((CharSequence) values.get(0));
                                    int paddingEnd = (int) this.getResources().getDimension(R.dimen.ej);
                                    // The wider end padding is set together with showing the clear
                                    // button; the clear tap and the error listener both undo the
                                    // two changes.
                                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingEnd, view.getPaddingBottom());
                                }
                                ImageView clear = this.clearButton;
                                if (clear != null) {
                                    clear.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure restores the previous path and prepares again, so the player
                    // gets back its earlier file or the theme audio.
                    Log.d("MUSIC_ALBUM", "selectMusicForResult: ", e);
                    this.musicPath = previousPath;
                    this.preparePlayer();
                }
            }
        }
    }

    /**
     * Checks in order: the click throttle, a non-blank photo path, a non-empty template list and a
     * picked template; any failure returns without feedback.
     */
    public final void tryProceed() {
        if (!ClickGuard.check()) return;
        if (!(this.templatePath != null && !StringsKt.isBlank(this.templatePath))) return;
        if (!(this.musicItems != null && !this.musicItems.isEmpty())) return;
        MusicBean data = this.previewData;
        if (data == null) return;

        // The template path passed in the "path" extra (the photo) becomes the item's cover path, and is also
        // given to export in saveMusic.
        data.setLottieTempPath(this.templatePath);
        // musicPath is null after a clear or a playback error, so the template's theme is used in
        // those cases.
        String src = this.musicPath == null ? data.getTheme() : this.musicPath;
        data.setMusicTempPath(src);
        CharSequence theme = data.getTheme();
        // Both paths are already written to the item when this check stops the launch because the
        // theme is empty.
        if (theme == null || theme.length() == 0) return;

        MusicPreviewLauncherKt.launch(this, data, "music_edit_page", true);
    }

    public final void initPlayer() {
        // Creates the single player that every other method reuses; the listeners below stay
        // attached across reset calls.
        this.player = new MediaPlayer();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // On a playback error the screen does what a clear tap does, dropping the picked file
            // and preparing the theme audio again, then shows a toast; returning false marks the
            // error as not handled, so the platform then calls a completion listener if one is
            // set.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                TextView view = musicNameView;
                if (view != null) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingLeft(), view.getPaddingBottom());
                }
                ImageView clear = clearButton;
                if (clear != null) {
                    clear.setVisibility(View.GONE);
                }
                musicPath = null;
                view = musicNameView;
                if (view != null) {
                    view.setText(this.getString(R.string.ajn));
                }
                MediaPlayer player = this.player;
                if (player != null) {
                    player.reset();
                }
                preparePlayer();
                ToastUtils.show(this, this.getString(R.string.a5j));

                return false;
            });
        }

        mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Playback starts as soon as preparing finishes, and isPrepared lets onResume restart
            // it after a pause.
            mediaPlayer.setOnPreparedListener((mp) -> {
                mp.start();
                this.isPrepared = true;
            });
        }

        mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }

    }

    public final void updatePreview(MusicBean data) {
        // Reloads only when no item was shown yet, data is null, or the album differs from the one
        // shown; picking another template with the same album keeps the current animation and
        // audio.
        if (lastPreviewed == null || data == null || !TextUtils.equals(lastPreviewed == null ? null : lastPreviewed.album, data.album)) {
            // Needs the decoded photo, a non-blank album and a non-blank theme; only then is the
            // animation loaded, lastPreviewed updated and the audio prepared again.
            if (previewBitmap != null && data != null) {
                String cover = data.album;
                if (!(cover != null && !StringsKt.isBlank(cover))) return;

                String theme = data.getTheme();
                if (!(theme != null && !StringsKt.isBlank(theme))) return;

                LottieImageLoader.loadAnimation(animationView, data, previewBitmap);
                lastPreviewed = data;
                this.preparePlayer();
            }

        }
    }

    /**
     * Result code 3 closes this screen, RESULT_OK opens the activity named by PayNavigator, and
     * any other result does nothing.
     */
    public final void handleReturnResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == 3) {
                finish();
            }

        } else {
            Intent intent = new Intent(this, PayNavigator.INSTANCE.getActivityClass());
            // With these flags an existing instance of that activity is brought forward instead of
            // another being started on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    public final void trackEvent(String event, String value) {
        // Every event is filed under the fixed page name; value is sent only by the save and
        // template events.
        EventReportKt.reportDetailEventDefault("music_edit_page", null, event, null, null, null, null, null, null, null, value, null, null, null, null, null, null, 130042, null);
    }

    /**
     * Flips the flag first, then sets the matching icon, label and volume: 1.0 plays at full level
     * and 0.0 silences both channels.
     */
    public final void toggleMute() {
        this.audioOn = !this.audioOn;
        Drawable drawable;
        if (this.audioOn) {
            drawable = ContextCompat.getDrawable(this, R.drawable.aie);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have no size and not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            TextView button = muteButton;
            if (button != null) {
                button.setCompoundDrawables(drawable, null, null, null);
            }

            button = muteButton;
            if (button != null) {
                button.setText(this.getString(R.string.a5m));
            }

            MediaPlayer player = this.player;
            if (player != null) {
                player.setVolume(1.0F, 1.0F);
            }

            this.trackEvent("mute", null);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.aid);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }

            TextView button = muteButton;
            if (button != null) {
                button.setCompoundDrawables(drawable, null, null, null);
            }

            button = muteButton;
            if (button != null) {
                button.setText(this.getString(R.string.a5n));
            }

            MediaPlayer player = this.player;
            if (player != null) {
                player.setVolume(0.0F, 0.0F);
            }
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Pads only the outer ends of the list: with three items, item 0 gets space on its left and
     * item 2 on its right, and the middle one gets none. A single item gets left space only, since
     * position 0 never reaches the last-item check.
     */
    public static final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final int space;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = this.space;
            } else {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter != null) {
                    adapter = parent.getAdapter();
                    if (position == adapter.getItemCount() - 1) {
                        outRect.right = this.space;
                    }
                }
            }

        }

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
    }

    public static final class Companion {
        /**
         * Opens this screen with the photo path in the "path" extra, which initViews reads into
         * templatePath.
         */
        public final void start(Context context, String source) {
            Intent intent = new Intent(context, MusicPhotoEditActivity.class);
            intent.putExtra("path", source);
            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
