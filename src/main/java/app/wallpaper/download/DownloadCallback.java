package app.wallpaper.download;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.report.entity.PageEntry;
import app.stats.bridge.EventReportKt;
import app.camera.core.StringDecoder;

public class DownloadCallback implements Callback {

    public final DownloadDialog dialog;
    public final PageEntry task;

    public DownloadCallback(DownloadDialog dialog, PageEntry task) {
        this.dialog = dialog;
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DownloadDialog.getHandler(dialog).sendEmptyMessage(3);
        EventReportKt.reportNamedEventPair(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResponse(Call call, final Response response) {
// 将请求到的资源写入本地文件
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            if (response.body() != null) {
                is = response.body().byteStream();
            }
            if (!response.isSuccessful() || is == null) {
                throw new IOException("Unexpected response " + response.code());
            }
            fos = null;
            File file = WallpaperDeActivity.getLocalFileOf(task.getId() + "");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            if (is != null) {
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
            }
            fos.flush();
            DownloadDialog.getHandler(dialog).sendEmptyMessage(2);
        } catch (Exception e) {
            EventReportKt.reportNamedEventPair(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
            DownloadDialog.getHandler(dialog).sendEmptyMessage(3);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
