package app.core.patch.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")
public final class AppPatchReporter extends DefaultPatchReporter {
    public AppPatchReporter(Context base) {
        super(base);
    }

    @Override
    public final void onPatchServiceStart(Intent outIntent) {
        super.onPatchServiceStart(outIntent);
    }

    @Override
    public final void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);

        Properties patch = PatchUtils.readPatchProperties(patchFile);
        EventLogger.logPair(StringDecoder.decode(success
                ? "" : ""),
                patch == null ? null : patch.toString());

        // remove the patch file after a successful result
        if (success)
            patchFile.delete();

        // schedule a delayed process kill when enabled
        PatchUtils.killProcessLater();
    }

    @Override
    public final void onPatchDexOptFail(File patchFile, List<File> changedFiles, Throwable error) {
        super.onPatchDexOptFail(patchFile, changedFiles, error);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                error.getMessage());
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile, File extractTo, String destMd5InPatch, int fileSystemError) {
        super.onPatchTypeExtractFail(patchFile, extractTo, destMd5InPatch, fileSystemError);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                String.valueOf(fileSystemError));
    }

    @Override
    public final void onPatchPackageCheckFail(File patchFile, int loadCode) {
        super.onPatchPackageCheckFail(patchFile, loadCode);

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
    public final void onPatchVersionCheckFail(File patchFile, SharePatchInfo patchInfo, String patchMd5) {
        super.onPatchVersionCheckFail(patchFile, patchInfo, patchMd5);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                patchMd5);
    }

    @Override
    public final void onPatchInfoCorrupted(File patchFile, String expect, String actual) {
        super.onPatchInfoCorrupted(patchFile, expect, actual);

        EventLogger.logEvent(StringDecoder.decode(""),
                StringDecoder.decode(""),
                expect + StringDecoder.decode("") + actual);
    }
}
