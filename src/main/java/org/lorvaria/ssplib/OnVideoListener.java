package org.lorvaria.ssplib;

/** Playback events of an SSP video ad. */
public interface OnVideoListener {
    void onVideoClick();

    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoOneQuarter();

    void onVideoMiddle();

    void onVideoThreeQuarter();

    void onVideoComplete();
}
