package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.List;

import org.lorvaria.ssplib.util.Util;

import app.camera.core.StringDecoder;

import kotlin.text.StringsKt;

public final class InterstitialFullVideoView extends FrameLayout {
    public static final String TAG;
    public static final int UPDATE_PLAY_TIME = 0;
    public static final Companion Companion;
    public static final int MSG_CHECK_VIDEO_STATUS = 1;
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;
    public final SspAdOffer mAdOffer;
    public View mainView;
    public MediaPlayer mediaPlayer;
    public OnVideoPlayListener onVideoProgressVolumeListener;
    public OnVideoListener videoListener;
    public InterstitialDialog.IDialogEventListener iDialogEventListener;
    public boolean isComplete;
    // Each quarter of playback is reported only once.
    public boolean oneQuarter;
    public boolean half;
    public boolean threeQuarter;
    public final Handler mHandler;

    static {
        Companion = new Companion();
        TAG = StringDecoder.decode("");
    }

    public final void dealClickEvent() {
        SspAdClickHelper helper = SspAdClickHelper.INSTANCE;
        Context context = this.getContext();
        helper.onClick(context, this.mAdOffer);
        if (this.mAdOffer.setClicked()) {
            OnVideoListener videoListener = this.videoListener;
            if (videoListener != null) {
                videoListener.onVideoClick();
            }

            InterstitialDialog.IDialogEventListener dialogEventListener = this.iDialogEventListener;
            if (dialogEventListener != null) {
                dialogEventListener.onAdClick();
            }
        }

    }

    public final int getVideoDisplayProgressMills() {
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        return videoView.getCurrentPosition();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (SspSdkKt.DEBUG) {
            String message = new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(hasWindowFocus)
                    .toString();
            Log.d(TAG, message);
        }

        if (hasWindowFocus) {
            this.placeHolderImpress();
            if (!this.isComplete) {
                VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
                if (!videoView.isPlaying() && !this.mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
                    this.startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            }
        } else {
            VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
            if (videoView.isPlaying()) {
                this.pausePlay();
            }
            this.mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);

            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
    }

    public final void setOnIEventListener$ssplib_1_6_6_glide4xRelease(InterstitialDialog.IDialogEventListener listener) {
        this.iDialogEventListener = listener;
    }

    public final void setOnVideoPlayListener(OnVideoPlayListener listener) {
        this.onVideoProgressVolumeListener = listener;
    }

    private final void initUI() {
        View view = View.inflate(this.getContext(), R.layout.interstitial_video_player_layout, this);
        this.mainView = view;
        ImageView playButton = (ImageView) this.findViewById(R.id.center_play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                VideoView videoView = (VideoView) InterstitialFullVideoView.this.findViewById(R.id.video_view);
                if (!videoView.isPlaying()) {
                    InterstitialFullVideoView.this.startPlay();
                } else {
                    InterstitialFullVideoView.this.pausePlay();
                }

            }
        });
        FrameLayout videoMain = (FrameLayout) this.findViewById(R.id.video_main);
        videoMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View touchedView, MotionEvent event) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                Integer action = event != null ? Integer.valueOf(event.getAction()) : null;
                if (action == null || action.intValue() != 0) {
                    if (action != null && action.intValue() == 1) {
                        if (SspSdkKt.DEBUG) {
                            String message = new StringBuilder()
                                    .append(StringDecoder.decode(""))
                                    .append((int) event.getRawX())
                                    .toString();
                            Log.d(StringDecoder.decode(""), message);
                            message = StringDecoder.decode("") + (int) event.getRawY();
                            Log.d(StringDecoder.decode(""), message);
                        }

                        InterstitialFullVideoView.this.upEventMacro(event);
                    }
                } else {
                    if (SspSdkKt.DEBUG) {
                        String message = new StringBuilder()
                                .append(StringDecoder.decode(""))
                                .append((int) event.getRawX())
                                .toString();
                        Log.d(StringDecoder.decode(""), message);
                        message = StringDecoder.decode("") + (int) event.getRawY();
                        Log.d(StringDecoder.decode(""), message);
                    }

                    InterstitialFullVideoView.this.downEventMacro(event);
                }

                return false;
            }
        });
        VideoView completionVideoView = (VideoView) this.findViewById(R.id.video_view);
        completionVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer player) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                InterstitialFullVideoView.this.onComplete();
                if (InterstitialFullVideoView.this.mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
                    InterstitialFullVideoView.this.mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                }

            }
        });
        VideoView preparedVideoView = (VideoView) this.findViewById(R.id.video_view);
        preparedVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer player) {
                InterstitialFullVideoView.this.mediaPlayer = player;
                InterstitialFullVideoView.this.setVolumeVoiced();
                OnVideoPlayListener listener = InterstitialFullVideoView.this.onVideoProgressVolumeListener;
                if (listener != null) {
                    listener.onVolumeVoice(true);
                }

                listener = InterstitialFullVideoView.this.onVideoProgressVolumeListener;
                if (listener != null) {
                    VideoView videoView = (VideoView) InterstitialFullVideoView.this.findViewById(R.id.video_view);
                    listener.onProgressMax(videoView.getDuration());
                }

                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                if (!InterstitialFullVideoView.this.isComplete) {
                    InterstitialFullVideoView.this.delayImageGone();
                }

            }
        });
        VideoView errorVideoView = (VideoView) this.findViewById(R.id.video_view);
        errorVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer player, int what, int extra) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                InterstitialFullVideoView.this.mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                InterstitialFullVideoView.this.onComplete();
                return true;
            }
        });
    }

    public final void setVolumeMute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0.0F, 0.0F);
        }

    }

    public final void setVolumeVoiced() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0F, 1.0F);
        }

    }

    private final void onComplete() {
        ImageView imageView = (ImageView) this.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        if (!this.isComplete) {
            SspAdOffer offer = this.mAdOffer;
            String time = String.valueOf(System.currentTimeMillis());
            String ip = Util.getIp();
            VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
            offer.setMacroVideo(time, ip, String.valueOf(videoView.getDuration() / 1000));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(this.mAdOffer, this.mAdOffer.getUrlVTPlayComplete());
        }

        OnVideoPlayListener progressListener = this.onVideoProgressVolumeListener;
        if (progressListener != null) {
            VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
            progressListener.onProgressUpdate(videoView.getDuration());
        }

        ImageView playButton = (ImageView) this.findViewById(R.id.center_play_button);
        playButton.setAlpha(1.0F);
        OnVideoListener videoListener = this.videoListener;
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }

        if (this.mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            this.mHandler.removeMessages(UPDATE_PLAY_TIME);
        }

        this.isComplete = true;
    }

    private final void delayImageGone() {
        this.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ImageView imageView = (ImageView) InterstitialFullVideoView.this.findViewById(R.id.image_view);
                imageView.setVisibility(View.GONE);
            }
        }, 200L);
    }

    private final void downEventMacro(MotionEvent event) {
        this.mAdOffer.setMacroTouchDownEvent(String.valueOf(event != null ? Float.valueOf(event.getX()) : null), String.valueOf(event != null ? Float.valueOf(event.getY()) : null), String.valueOf(event != null ? Float.valueOf(event.getRawX()) : null), String.valueOf(event != null ? Float.valueOf(event.getRawY()) : null));
    }

    private final void upEventMacro(MotionEvent event) {
        this.mAdOffer.setMacroTouchUpEvent(String.valueOf(event != null ? Float.valueOf(event.getX()) : null), String.valueOf(event != null ? Float.valueOf(event.getY()) : null), String.valueOf(event != null ? Float.valueOf(event.getRawX()) : null), String.valueOf(event != null ? Float.valueOf(event.getRawY()) : null));
    }

    private final long getCloudDelayImpressTrackTime() {
        String delayConfig = SspProp.INSTANCE.getGetMediaViewStartPlayImpressTimeWithId();
        if (TextUtils.equals(delayConfig, StringDecoder.decode(""))) {
            return 0L;
        }

        for (String entry : StringsKt.split(delayConfig, new String[]{StringDecoder.decode("")}, false, 0)) {
            if (StringsKt.startsWith(entry, this.mAdOffer.getAdPlacementId(), false)) {
                List<String> parts = StringsKt.split(entry, new String[]{StringDecoder.decode("")}, false, 0);
                if (parts.size() == 2) {
                    return Long.parseLong(parts.get(1));
                }
            }
        }

        return 0L;
    }

    public final void startVideo() {
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        videoView.setVideoPath(this.mAdOffer.getAdMainImageUrl());
        this.placeHolderImpress();
        VideoView parentVideoView = (VideoView) this.findViewById(R.id.video_view);
        ViewParent parent = parentVideoView.getParent();
        ViewGroup group = (ViewGroup) parent;
        VideoView sizedVideoView = (VideoView) this.findViewById(R.id.video_view);
        sizedVideoView.getHolder().setFixedSize(group.getWidth(), group.getHeight());
        this.resetImpressType();
        this.startPlay();
    }

    private final void placeHolderImpress() {
        ImageView imageView = (ImageView) this.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
    }

    private final void resetImpressType() {
        try {
            // Shows the first frame of the video as the placeholder image.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.mAdOffer.getAdMainImageUrl(), new HashMap());
                Bitmap frame = retriever.getFrameAtTime();
                ((ImageView) this.findViewById(R.id.image_view)).setImageBitmap(frame);
            } catch (Exception e) {
            } finally {
                retriever.release();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private final void startPlay() {
        this.mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
        if (this.isComplete) {
            OnVideoListener videoListener = this.videoListener;
            if (videoListener != null) {
                videoListener.onVideoReplay();
            }
        } else {
            SspAdOffer offer = this.mAdOffer;
            String time = String.valueOf(System.currentTimeMillis());
            String ip = Util.getIp();
            offer.setMacroVideo(time, ip, StringDecoder.decode(""));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(this.mAdOffer, this.mAdOffer.getUrlVTPlayStart());
            this.mAdOffer.onVideoStart(StringDecoder.decode(""));
        }

        this.restartResetViewStatus();
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        videoView.start();
        this.mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
        OnVideoListener videoListener = this.videoListener;
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    private final void pausePlay() {
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        videoView.pause();
        OnVideoListener videoListener = this.videoListener;
        if (videoListener != null) {
            videoListener.onVideoPause();
        }

        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(this.mAdOffer, this.mAdOffer.getUrlVTPause());
        ImageView playButton = (ImageView) this.findViewById(R.id.center_play_button);
        playButton.setAlpha(1.0F);
        if (this.mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            this.mHandler.removeMessages(UPDATE_PLAY_TIME);
        }

    }

    private final void restartResetViewStatus() {
        OnVideoPlayListener progressListener = this.onVideoProgressVolumeListener;
        if (progressListener != null) {
            progressListener.onProgressUpdate(0);
        }

        ImageView playButton = (ImageView) this.findViewById(R.id.center_play_button);
        playButton.setAlpha(0.0F);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer offer) {
        this(context, offer, null, 0);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer offer, AttributeSet attrs) {
        this(context, offer, attrs, 0);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer offer, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAdOffer = offer;
        this.oneQuarter = true;
        this.half = true;
        this.threeQuarter = true;
        this.mHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                int what = message.what;
                if (what == UPDATE_PLAY_TIME) {
                    VideoView positionView = (VideoView) InterstitialFullVideoView.this.findViewById(R.id.video_view);
                    int currentPosition = positionView.getCurrentPosition();
                    VideoView durationView = (VideoView) InterstitialFullVideoView.this.findViewById(R.id.video_view);
                    double progress = (double) currentPosition / durationView.getDuration();
                    OnVideoPlayListener progressListener = InterstitialFullVideoView.this.onVideoProgressVolumeListener;
                    if (progressListener != null) {
                        progressListener.onProgressUpdate(currentPosition);
                    }

                    if (progress >= 0.25D && progress < 0.5D && InterstitialFullVideoView.this.oneQuarter) {
                        SspAdOffer adOffer = InterstitialFullVideoView.this.mAdOffer;
                        String time = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        adOffer.setMacroVideo(time, ip, String.valueOf(currentPosition / 1000));
                        OnVideoListener videoListener = InterstitialFullVideoView.this.videoListener;
                        if (videoListener != null) {
                            videoListener.onVideoOneQuarter();
                        }

                        if (!InterstitialFullVideoView.this.isComplete) {
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(InterstitialFullVideoView.this.mAdOffer, InterstitialFullVideoView.this.mAdOffer.getUrlVTPlayOneQuarter());
                        }

                        InterstitialFullVideoView.this.oneQuarter = false;
                    } else if (progress >= 0.5D && progress < 0.75D && InterstitialFullVideoView.this.half) {
                        OnVideoListener videoListener = InterstitialFullVideoView.this.videoListener;
                        if (videoListener != null) {
                            videoListener.onVideoMiddle();
                        }

                        SspAdOffer adOffer = InterstitialFullVideoView.this.mAdOffer;
                        String time = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        adOffer.setMacroVideo(time, ip, String.valueOf(currentPosition / 1000));
                        if (!InterstitialFullVideoView.this.isComplete) {
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(InterstitialFullVideoView.this.mAdOffer, InterstitialFullVideoView.this.mAdOffer.getUrlVTPlayHalf());
                        }

                        InterstitialFullVideoView.this.half = false;
                    } else if (progress >= 0.75D && progress < 1.0D && InterstitialFullVideoView.this.threeQuarter) {
                        SspAdOffer adOffer = InterstitialFullVideoView.this.mAdOffer;
                        String time = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        adOffer.setMacroVideo(time, ip, String.valueOf(currentPosition / 1000));
                        OnVideoListener videoListener = InterstitialFullVideoView.this.videoListener;
                        if (videoListener != null) {
                            videoListener.onVideoThreeQuarter();
                        }

                        if (!InterstitialFullVideoView.this.isComplete) {
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(InterstitialFullVideoView.this.mAdOffer, InterstitialFullVideoView.this.mAdOffer.getUrlVTPlayThreeQuarter());
                        }

                        InterstitialFullVideoView.this.threeQuarter = false;
                    }

                    if (SspSdkKt.DEBUG) {
                        String logMessage = StringDecoder.decode("") + progress;
                        Log.d(TAG, logMessage);
                    }

                    // Poll the playback position once per second.
                    message.getTarget().sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 1000L);
                } else if (what == MSG_CHECK_VIDEO_STATUS) {
                    VideoView videoView = (VideoView) InterstitialFullVideoView.this.findViewById(R.id.video_view);
                    if (videoView.isPlaying()) {
                        InterstitialFullVideoView.this.delayImageGone();
                    } else {
                        message.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
                    }

                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                return false;
            }
        });
        this.initUI();
    }

    // Rethrows any throwable unchanged, including checked ones.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public interface OnVideoPlayListener {
        void onProgressMax(int maxPosition);

        void onVolumeVoice(boolean voice);

        void onProgressUpdate(int currentPosition);
    }
}
