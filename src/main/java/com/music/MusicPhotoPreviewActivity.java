/*
 * Previews a photo with its music: onCreate reads the MusicBean, form source and HAS_SAVE flag
 * from the intent, checks the cover file, then loads the cover asynchronously and sets up a
 * looping MediaPlayer. The cover bitmap passes through BitmapFitter and then, when the bean has an
 * album and a music path, feeds the Lottie animation on the other button. Playback follows the
 * lifecycle: onResume starts the player, onPause pauses it and onDestroy pauses and releases it.
 * The save button hands the bean to MusicBeanPreparer behind a loading overlay, and results for
 * request code 2 either return to the main screen or pass code 3 on to this page's caller.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.lanvorio.mmcameracts.R;

import java.io.File;

import app.share.LoopingJsonAnimationView;
import app.share.TipOverlayView;

import app.data.db.PayNavigator;
import app.music.MusicBean;
import app.music.MusicBeanPreparer;
import app.music.BitmapFitter;
import app.lazyload.fragment.DialogHostActivity;
import app.stats.bridge.EventReportKt;
import app.camera.LottieImageLoader;
import app.camera.menu.BitmapLoader;
import app.cutout.template.data.TemplateRepository;
import app.rate.ui.RateUsLauncher;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MusicPhotoPreviewActivity extends DialogHostActivity
        implements View.OnClickListener {

    public  ImageView backButton;
    /**
     * Animation view that also serves as the other button; applyCover loads its animation once the
     * cover bitmap is ready.
     */
    public  LoopingJsonAnimationView otherButton;
    public  View previewButton;
    /**
     * Created in initPlayer and shared by the lifecycle callbacks; it stays non-null even when
     * setup fails, so onResume still calls start on it.
     */
    public  MediaPlayer mediaPlayer;
    public  MusicBean musicBean;
    /**
     * Source tag from the form_source extra, sent with every music_preview_page event; null when
     * the extra is absent.
     */
    public  String formSource;
    /**
     * From the HAS_SAVE extra, false by default; it only decides whether the save button is
     * visible.
     */
    public boolean hasSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.musicBean = (MusicBean) getIntent().getParcelableExtra("MUSIC_RECORD");
        this.formSource = getIntent().getStringExtra("form_source");
        Intent intent = getIntent();
        this.hasSave = intent == null ? false : intent.getBooleanExtra("HAS_SAVE", false);
        this.backButton = (ImageView) findViewById(R.id.zf);
        this.otherButton = (LoopingJsonAnimationView) findViewById(R.id.a95);
        this.previewButton = findViewById(R.id.a9a);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        View view = this.previewButton;
        if (view != null) {
            view.setOnClickListener(this);
        }
        ImageView imageView2 = this.otherButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        MusicBean musicBean = this.musicBean;
        String coverPath = musicBean == null ? null : musicBean.getCoverPath();
        // A missing cover path becomes an empty string, so a null path, an empty path and a file
        // that does not exist all take the exit branch.
        String imageCoverPath = coverPath == null ? "" : coverPath;
        File imageCoverFile = new File(imageCoverPath);
        if (TextUtils.isEmpty(imageCoverPath) || !imageCoverFile.exists()) {
            // finish() does not stop onCreate, so the save button, the player and the duration
            // event below are still set up for the closing page.
            exitWithToast();
        } else {
            loadCover(imageCoverPath);
        }
        TextView tvSave = (TextView) findViewById(com.filter.camera.lite.R.id.tv_save);
        if (tvSave != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when saving is not
            // offered.
            tvSave.setVisibility(this.hasSave ? View.VISIBLE : View.INVISIBLE);
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MusicPhotoPreviewActivity.onSaveClicked(MusicPhotoPreviewActivity.this, v);
                }
            });
        }
        initPlayer();
        EventReportKt.reportDurationEventDefault("music_preview_page", this.formSource, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.az;
    }

    public final void loadCover(String coverPath) {
        // BitmapLoader decodes the cover for the screen and calls back with the bitmap, which
        // onCoverLoaded fits and applies.
        BitmapLoader.loadForScreen(this, coverPath, bitmap -> onCoverLoaded(this, bitmap));
    }

    public static final void onCoverLoaded(MusicPhotoPreviewActivity activity, Bitmap bitmap) {
        // The bitmap is fitted against the bean before it reaches applyCover.
        Bitmap it2 = BitmapFitter.INSTANCE.fitBitmap(bitmap, activity.musicBean);
        activity.applyCover(activity.musicBean, it2);
    }

    public final void initPlayer() {
        // Any failure below, such as a non-numeric raw id, an unreadable resource or a prepare
        // error, lands in the empty catch and leaves the player without playback.
        try {
            this.mediaPlayer = new MediaPlayer();
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mediaPlayer) {
                        MusicPhotoPreviewActivity.onPlayerPrepared(mediaPlayer);
                    }
                });
            }
            MusicBean currentBean = this.musicBean;
            // The raw-resource branch is taken only when the bean exists and its flag is true; a
            // null bean falls to the file branch, which then finds no path.
            if (Intrinsics.areEqual(currentBean == null ? null : Boolean.valueOf(currentBean.isRawResource()), Boolean.TRUE)) {
                MusicBean musicBean = this.musicBean;
                if (musicBean != null) {
                    // For raw resources the music path holds the resource id
                    AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(Integer.parseInt(musicBean.getMusicPath()));
                    MediaPlayer mediaPlayer3 = this.mediaPlayer;
                    if (mediaPlayer3 != null) {
                        // The start offset and length pick the resource's bytes out of the package
                        // file; the descriptor is closed right after it has been handed to the
                        // player.
                        mediaPlayer3.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    }
                    fileDescriptor.close();
                }
            } else {
                MusicBean musicBean2 = this.musicBean;
                String path = musicBean2 == null ? null : musicBean2.getMusicPath();
                // A file path is used only when it is non-empty and the file exists; otherwise no
                // data source is set and prepare() below throws into the catch.
                if (!((path == null || path.length() == 0) ? true : false) && new File(path).exists()) {
                    MediaPlayer mediaPlayer4 = this.mediaPlayer;
                    if (mediaPlayer4 != null) {
                        mediaPlayer4.setDataSource(path);
                    }
                }
            }
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                // Looping keeps the music repeating for as long as the page is shown.
                mediaPlayer5.setLooping(true);
            }
            MediaPlayer mediaPlayer6 = this.mediaPlayer;
            if (mediaPlayer6 != null) {
                // prepare() runs synchronously here, and the prepared listener then starts
                // playback.
                mediaPlayer6.prepare();
            }
        } catch (Exception e) {
        }
    }

    public static final void onPlayerPrepared(MediaPlayer mp) {
        // Starts playback as soon as preparation finishes.
        mp.start();
    }

    public final void applyCover(MusicBean bean, Bitmap bitmap) {
        if (bean != null) {
            String str = bean.album;
            // The animation is loaded only when both the album and the music path are non-blank;
            // otherwise the other button is left as the layout set it.
            if (!((str == null || StringsKt.isBlank(str)) ? true : false)) {
                String musicPath = bean.getMusicPath();
                if (!((musicPath == null || StringsKt.isBlank(musicPath)) ? true : false)) {
                    LottieImageLoader.loadAnimation(this.otherButton, bean, bitmap);
                }
            }
        }
    }

    public final void exitWithToast() {
        String string = getString(R.string.qx);
        // RateUsLauncher receives the message string and the value 1; what it shows is decided
        // there.
        RateUsLauncher.launch(this, string, 1);
        MusicBean musicBean = this.musicBean;
        String tempPath = musicBean == null ? null : musicBean.getTempFilePath();
        if (((tempPath == null || tempPath.length() == 0) ? true : false)) {
            finish();
            return;
        }
        final String str = tempPath;
        // The temp file is deleted on a background thread, and finish() does not wait for the
        // deletion.
        Task.callInBackground(() -> deleteTempFile(str));
        finish();
    }

    /**
     * Returns Unit so it can serve as the result of the background task.
     */
    public static final Unit deleteTempFile(String path) {
        TemplateRepository.INSTANCE.deleteFile(path);
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is handled here; every other code goes to the superclass.
        if (requestCode == 2) {
            handleEditResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void handleEditResult(int resultCode, Intent data) {
        // RESULT_OK and 3 are the codes the finish page returns from its ok and again buttons.
        if (resultCode == Activity.RESULT_OK) {
            // Return to the main screen, clearing the screens above it
            Intent intent = new Intent(this, PayNavigator.INSTANCE.getMainActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            return;
        }

        // Code 3 is passed on unchanged, so the start-over request reaches this page's own caller;
        // any other code leaves the page open.
        if (resultCode == 3) {
            setResult(3);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press is reported after super, with formSource as the second argument.
        EventReportKt.reportDetailEventDefault("music_preview_page", this.formSource, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each of the three known buttons reports its own action name and closes the page; taps on
        // other ids do nothing.
        if (id != R.id.a95) {
            if (id != R.id.a9a) {
                if (id == R.id.zf) {
                    EventReportKt.reportDetailEventDefault("music_preview_page", this.formSource, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
                    finish();
                    return;
                }
                return;
            }
            EventReportKt.reportDetailEventDefault("music_preview_page", this.formSource, "preview", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
            finish();
            return;
        }
        EventReportKt.reportDetailEventDefault("music_preview_page", this.formSource, "other", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
        finish();
    }

    @Override
    public void onDestroy() {

        // Playback is paused if it is running, then the player is released before the superclass
        // teardown.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (Intrinsics.areEqual(mediaPlayer2 == null ? null : Boolean.valueOf(mediaPlayer2.isPlaying()), Boolean.TRUE)) {
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.pause();
            }
        }
        MediaPlayer mediaPlayer4 = this.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The pause happens only while the player is playing, so a player that never prepared is
        // not paused.
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (Intrinsics.areEqual(mediaPlayer2 == null ? null : Boolean.valueOf(mediaPlayer2.isPlaying()), Boolean.TRUE)) {
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            // Starts playback on every resume, including the first, which comes after prepare()
            // has already run in onCreate.
            mediaPlayer2.start();
        }
    }

    public static final void onSaveClicked(MusicPhotoPreviewActivity activity, View view) {
        // Saving is reported under music_edit_page, not under this page's own event name.
        EventReportKt.reportDetailEventDefault("music_edit_page", null, "save", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
        // The overlay is shown before the work starts, and the callback below looks it up again by
        // id to hide it.
        TipOverlayView dialog = (TipOverlayView) activity.findViewById(com.filter.camera.lite.R.id.loading_layout);
        if (dialog != null) {
            dialog.show(R.string.a5k);
        }
        MusicBeanPreparer presenter = MusicBeanPreparer.INSTANCE;
        MusicBean bean = activity.musicBean;
        String musicPath = bean == null ? null : bean.getMusicPath();
        MusicBean coverBean = activity.musicBean;

        // Hides the loading overlay once saving is done
        final class HideLoadingCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                TipOverlayView dialog2 = (TipOverlayView) activity.findViewById(com.filter.camera.lite.R.id.loading_layout);
                if (dialog2 != null) {
                    dialog2.hide();
                }
                return Unit.INSTANCE;
            }

            public HideLoadingCallback() {
                super(0);
            }
        }
        // MusicBeanPreparer gets the bean, its music and cover paths (both null when the bean is
        // null) and the callback that hides the overlay when saving ends.
        presenter.prepare(activity, bean, musicPath, coverBean != null ? coverBean.getCoverPath() : null, new HideLoadingCallback());
    }


}
