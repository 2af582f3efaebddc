package app.wallpaper.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.share.LoopingJsonAnimationView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.report.entity.PageEntry;
import app.module.core.ui.wallpaper.WallpaperSettings;
import com.lanvorio.mmcameracts.R;
import app.camera.core.StringDecoder;

public class DownloadDialog extends Dialog implements Handler.Callback {

    public final Handler handler = new Handler(this);
    public LoopingJsonAnimationView animationView;
    public boolean animationPlaying = false;
    public PageEntry task;
    public Listener listener;

    public DownloadDialog(@androidx.annotation.NonNull Context context) {
        super(context, R.style.WallpaperDownloadDialog);
        setCanceledOnTouchOutside(false);
    }

    public static Handler getHandler(DownloadDialog dialog) {
        return dialog.handler;
    }

    @Override
    public void dismiss() {
        animationView.stopAnimation();
        handler.removeCallbacksAndMessages(null);
        listener = null;
        super.dismiss();
    }

    @Override
    public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
        if (isShowing()) {
            switch (msg.what) {
                case 2:
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    dismiss();
                    break;
                case 3:
                    if (listener != null) {
                        listener.onFailure();
                    }
                    dismiss();
                    break;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wp_download);
        animationView = findViewById(R.id.downloading);
    }

    public void startDownload(final PageEntry task) {
        new Thread(() -> {
            okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
            Request request = new Request.Builder().url(task.getResUrl()).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new DownloadCallback(DownloadDialog.this, task));
        }).start();
    }

    public boolean showDownload(PageEntry task, Listener listener) {
        if (task != null && !TextUtils.isEmpty(task.getResUrl()) && listener != null) {
            this.listener = listener;
            this.task = task;
            show();
            startDownload(task);
            playAnimation();
            return true;
        }
        return false;
    }

    public final void playAnimation() {
        if (animationPlaying) {
            animationView.replayAnimation();
        } else {
            int animRes = WallpaperSettings.Companion.getInstance().getDownloadAnimationRes();
            animationView.setImageAssetsFolder(StringDecoder.decode("AARQOA=="));
            animationView.setAnimation(animRes);
            animationPlaying = true;
        }
    }

    public interface Listener {
        void onSuccess();
        void onFailure();
    }
}
