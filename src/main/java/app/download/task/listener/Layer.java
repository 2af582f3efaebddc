package app.download.task.listener;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import lib.download.core.listener.base.BaseDownloadListener;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public final class Layer extends BaseDownloadListener {
    public Layer(Context c) {
        super(c);
    }

    @Override
    public final void onFileSuccess(File file, int i, boolean z) {
        super.onFileSuccess(file, i, z);
        EventLogger.logDetail(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(i));
    }

    @Override
    public final void onError(int i, Throwable th) {
        super.onError(i, th);
        EventLogger.logMessage(StringDecoder.decode(""), th != null ? th.getMessage() : null);
    }

    @Override
    public final void onProgress(File file, int i, long j) {
        super.onProgress(file, i, j);
    }

    @Override
    public final void onFailure(Throwable th, int i) {
        super.onFailure(th, i);
        EventLogger.logDetail(StringDecoder.decode(""), String.valueOf(i), th != null ? th.getMessage() : null);
    }

    @Override
    public final boolean isCancelled() {
        return super.isCancelled();
    }

    @Override
    public final void onFileFailed(File file, int i) {
        super.onFileFailed(file, i);
        EventLogger.logMessage(StringDecoder.decode(""), String.valueOf(i));
    }

    @Override
    public final void onFileDone(File file, int i) {
        super.onFileDone(file, i);
    }

    @Override
    public final void onMerge(String str, String str2, File file, String str3) {
        super.onMerge(str, str2, file, str3);
    }

    @Override
    public final void onFileFinished(File file, int i) {
        super.onFileFinished(file, i);
        EventLogger.logDetail(StringDecoder.decode(""), file.getAbsolutePath(), String.valueOf(i));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSave(String str, String str2, File file) {
        super.onSave(str, str2, file);
    }
}
