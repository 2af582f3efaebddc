package app.core.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import lib.hotfix.core.patch.reporter.BasePatchReporter;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public final class AdSettings extends BasePatchReporter {
    public AdSettings(Context base) {
        super(base);
    }

    @Override
    public final void onPatchStart(Intent outIntent) {
        super.onPatchStart(outIntent);
    }

    @Override
    public final void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);

        Properties patch = AdConfigProxy.readPatchProperties(patchFile);
        EventLogger.logPair(StringDecoder.decode(success
                ? "" : ""),
                patch == null ? null : patch.toString());

        // remove the patch file after a successful result
        if (success)
            patchFile.delete();

        // schedule a delayed process kill when enabled
        AdConfigProxy.killProcessLater();
    }

    @Override
    public final void onPatchFilesFail(File patchFile, List<File> changedFiles, Throwable error) {
        super.onPatchFilesFail(patchFile, changedFiles, error);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                error.getMessage());
    }

    @Override
    public final void onPatchExtractFail(File patchFile, File extractTo, String destMd5InPatch, int fileSystemError) {
        super.onPatchExtractFail(patchFile, extractTo, destMd5InPatch, fileSystemError);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                String.valueOf(fileSystemError));
    }

    @Override
    public final void onPatchCheckFail(File patchFile, int loadCode) {
        super.onPatchCheckFail(patchFile, loadCode);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                String.valueOf(loadCode));
    }

    @Override
    public final void onPatchException(File patchFile, Throwable t) {
        super.onPatchException(patchFile, t);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                t.getMessage());
    }

    @Override
    public final void onPatchInfoCheckFail(File patchFile, SharePatchInfo patchInfo, String patchMd5) {
        super.onPatchInfoCheckFail(patchFile, patchInfo, patchMd5);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                patchMd5);
    }

    @Override
    public final void onPatchMismatch(File patchFile, String expect, String actual) {
        super.onPatchMismatch(patchFile, expect, actual);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                expect + StringDecoder.decode("") + actual);
    }
}
