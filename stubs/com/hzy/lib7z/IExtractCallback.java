// Stand-in for the callback of the lib7z Android library (com.hzy.lib7z), which no registry serves.
package com.hzy.lib7z;

/** Told once when an extraction has ended. */
public interface IExtractCallback {

    void onSucceed();

    void onError(int errorCode, String message);
}
