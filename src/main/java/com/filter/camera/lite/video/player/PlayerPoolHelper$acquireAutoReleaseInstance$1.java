/*
 * Ties one pooled ExoPlayer to a lifecycle owner. On resume and pause it can set the player's
 * play-when-ready flag, then resumes or pauses the whole pool. On destroy it returns the player to
 * the pool and unregisters itself. All four fields must be set before the observer is added,
 * because pool and owner are used without null checks.
 */
package com.filter.camera.lite.video.player;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.ui.camera.main.media.pool.PlayerPool;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PlayerPoolHelper$acquireAutoReleaseInstance$1
        implements LifecycleEventObserver {
    /**
     * When false, only the pool-wide resumeAll and pauseAll run, and this player's own flag is
     * left alone.
     */
    public boolean managePlayback;
    public SimpleExoPlayer player;
    public PlayerPool pool;
    public LifecycleOwner owner;

    @Override
    public void onStateChanged(
            LifecycleOwner source,
            Lifecycle.Event event) {

        switch (event) {
            case ON_RESUME:
                if (this.managePlayback) {
                    SimpleExoPlayer player = this.player;
                    if (player != null) {
                        player.setPlayWhenReady(true);
                    }
                }

                // This runs whether or not managePlayback is set.
                PlayerPool.Companion.resumeAll();
                break;
            case ON_PAUSE:
                if (this.managePlayback) {
                    SimpleExoPlayer player = this.player;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }

                PlayerPool.Companion.pauseAll();
                break;
            case ON_DESTROY:
                // If player is null, nothing is released and the observer stays registered.
                SimpleExoPlayer player = this.player;
                if (player != null) {
                    PlayerPool playerPool = this.pool;
                    playerPool.release(player);
                    LifecycleOwner lifecycleOwner = this.owner;
                    // Unregistering stops further callbacks from reaching a player already handed
                    // back to the pool.
                    lifecycleOwner.getLifecycle()
                            .removeObserver(this);
                }
                break;
            // ON_CREATE, ON_START, ON_STOP and ON_ANY are ignored.
            default:
                break;
        }

    }
}
