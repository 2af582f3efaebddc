package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import app.report.EventReporter;

import app.camera.core.StringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadDoubleCheckActivity extends Activity {
    public static String downloadUrl;
    public static String dt;
    public static File filePath;
    public static SspAdOffer mAdOffer;
    public static String mimeTypeFromUrl;
    public static final Companion Companion = new Companion(null);

    private final void initDialogAndShow() {
        DownloadDoubleCheckDialog dialog;
        DownloadDoubleCheckDialog newDialog;
        createDialog: {
            if (mAdOffer != null) {
                SspAdOffer offer = mAdOffer;
                if (offer != null) {
                    newDialog = new DownloadDoubleCheckDialog(this, R.style.interstitial_dialog, offer);
                    dialog = newDialog;
                    break createDialog;
                }
            }

            newDialog = null;
            dialog = newDialog;
        }

        if (newDialog != null) {
            newDialog.setIDownLoadPopListener((IDownLoadPopListener)(new IDownLoadPopListener() {
                @Override
                public void onAdClose() {
                    Dialog shownDialog = (Dialog)dialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }

                    DownloadDoubleCheckActivity.this.finish();
                }

                @Override
                public void onAdClick() {
                    Dialog shownDialog = (Dialog)dialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }

                    SspAdOffer offer = DownloadDoubleCheckActivity.Companion.getMAdOffer();
                    if (offer != null) {
                        SspAdClickHelper helper = SspAdClickHelper.INSTANCE;
                        Context applicationContext = DownloadDoubleCheckActivity.this.getApplicationContext();
                        Intrinsics.checkNotNull(applicationContext, StringDecoder.decode(""));
                        helper.performRealDownload(applicationContext, offer, DownloadDoubleCheckActivity.Companion.getDownloadUrl(), DownloadDoubleCheckActivity.Companion.getDt(), DownloadDoubleCheckActivity.Companion.getFilePath(), DownloadDoubleCheckActivity.Companion.getMimeTypeFromUrl());
                    }

                    DownloadDoubleCheckActivity.this.finish();
                }
            }));
        }

        String listenerKey = StringDecoder.decode("");
        DownloadDoubleCheckDialog currentDialog = dialog;
        DownloadHelper.putListener(listenerKey, currentDialog == null ? null : currentDialog.getIDownLoadPopListener());
        if (dialog != null) {
            dialog.show();
        }

        EventReporter.logEventSimple(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initDialogAndShow();
    }

    public static final class Companion {
        // Throws when the download url has not been set yet
        public final String getDownloadUrl() {
            String value = DownloadDoubleCheckActivity.downloadUrl;
            if (downloadUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            }

            return value;
        }

        public final void setDownloadUrl(String value) {
            Intrinsics.checkParameterIsNotNull(value, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.downloadUrl = value;
        }

        public final String getDt() {
            String value = DownloadDoubleCheckActivity.dt;
            if (dt == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            }

            return value;
        }

        public final void setDt(String value) {
            Intrinsics.checkParameterIsNotNull(value, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.dt = value;
        }

        public final File getFilePath() {
            File value = DownloadDoubleCheckActivity.filePath;
            if (filePath == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            }

            return value;
        }

        public final void setFilePath(File value) {
            Intrinsics.checkParameterIsNotNull(value, StringDecoder.decode(""));
            DownloadDoubleCheckActivity.filePath = value;
        }

        public final String getMimeTypeFromUrl() {
            return DownloadDoubleCheckActivity.mimeTypeFromUrl;
        }

        public final void setMimeTypeFromUrl(String value) {
            DownloadDoubleCheckActivity.mimeTypeFromUrl = value;
        }

        public final SspAdOffer getMAdOffer() {
            return DownloadDoubleCheckActivity.mAdOffer;
        }

        public final void setMAdOffer(SspAdOffer value) {
            DownloadDoubleCheckActivity.mAdOffer = value;
        }

        public final void startActivity(Context context, SspAdOffer offer, String downloadUrl, String dt, File filePath, String mimeTypeFromUrl) {
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(offer, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(downloadUrl, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(dt, StringDecoder.decode(""));
            Intrinsics.checkParameterIsNotNull(filePath, StringDecoder.decode(""));
            this.setMAdOffer(offer);
            this.setDownloadUrl(downloadUrl);
            this.setDt(dt);
            this.setFilePath(filePath);
            this.setMimeTypeFromUrl(mimeTypeFromUrl);
            Intent intent = new Intent(context, DownloadDoubleCheckActivity.class);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK when started outside an activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
