/*
 * Plays a muted, looping video as a live wallpaper. onCreateEngine builds a VideoEngine and keeps
 * only a weak reference to the newest one. A broadcast receiver registered in the service's
 * onCreate asks that engine to reload its video when the filtered action arrives. Each engine owns
 * one MediaPlayer: it is created in the engine's onCreate, bound to the surface and prepared
 * asynchronously in onSurfaceCreated, started from the prepared listener, and released in
 * onDestroy. The engine's onCreate must run before onSurfaceCreated, or there is no player to bind
 * or prepare.
 */
package com.bramerel.edit.free.wallpaper.controler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.lang.ref.WeakReference;

import app.camera.core.StringDecoder;

public class PtWallPaperService extends WallpaperService {
    /**
     * Weak, so the service never keeps a destroyed engine alive; it is replaced on each
     * onCreateEngine and cleared in onDestroy.
     */
    public WeakReference<VideoEngine> engineRef = null;
    public BroadcastReceiver broadcastReceiver;
    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;
        public VideoEngine() {
            super();
        }

        public static boolean prepare(VideoEngine videoEngine) {
            return videoEngine.preparePlayer();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            mediaPlayer = new MediaPlayer();
            // Playback starts here, not in preparePlayer. If setting crop scaling throws, the
            // listener falls back to fit scaling and still starts.
            mediaPlayer.setOnPreparedListener(mediaPlayer1 -> {
                try {
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.start();
                }
                catch (Exception e){
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
            });
            // Returning false reports the error as unhandled, so MediaPlayer goes on to call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mediaPlayer1, i, i1) -> false);

            mediaPlayer.setVolume(0f,0f);





        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            releasePlayer();
        }

        /**
         * After the first call the field is null, so later calls do nothing; any exception during
         * stop or release is swallowed.
         */
        public final void releasePlayer() {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            catch (Exception e){};
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
            }
            // Runs even when the player is null, in which case preparePlayer just returns false.
            preparePlayer();


        }

        /**
         * The path is read again on every call, so a newly saved selection takes effect on the
         * next prepare. reset() first returns the player to the idle state so that setDataSource
         * is allowed after an earlier prepare. True only means prepareAsync was issued, not that
         * playback began.
         */
        public final boolean preparePlayer() {

            String videoPath = WallpaperDeActivity.getSavedSelection();
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.prepareAsync();
                    return true;
                } catch (Exception ignore) {
                    return false;
                }
            }
            else {
                return false;
            }
        }

    }



    @Override
    public Engine onCreateEngine() {
        VideoEngine videoEngine = new VideoEngine();
        engineRef =new WeakReference<VideoEngine>( videoEngine);
        return videoEngine;
    }

    @Override
    public void onCreate() {

        IntentFilter intentFilter = new IntentFilter();
        // The action name is decoded at runtime before it is added to the filter.
        intentFilter.addAction(StringDecoder.decode("FBpdNBkENU40AQ01STQdBBg="));

        broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {


                // Both checks are needed: the field is nulled in onDestroy, and the referent is
                // cleared once the engine is collected.
                if (getEngineRef(PtWallPaperService.this) != null) {
                    if (getEngineRef(PtWallPaperService.this).get() != null) {
                        VideoEngine.prepare((VideoEngine) getEngineRef(PtWallPaperService.this).get());
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);

        super.onCreate();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(broadcastReceiver);
        engineRef = null;
    }

    public static WeakReference getEngineRef(PtWallPaperService ptWallPaperService) {
        return ptWallPaperService.engineRef;
    }
}
