package org.lorvaria.ssplib;

/** The answer to the download confirmation of an SSP offer. */
public interface IDownLoadPopListener {
    void onAdClose();

    void onAdClick();
}
