// Stand-in for the Kuaishou ad SDK class com.kwad.sdk.api.KsAppDownloadListener (not served by any registry): download progress of a download ad (the plain ad has no download).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();
    void onDownloadStarted();
    void onProgressUpdate(int progress);
    void onDownloadFinished();
    void onDownloadFailed();
    void onInstalled();
}
