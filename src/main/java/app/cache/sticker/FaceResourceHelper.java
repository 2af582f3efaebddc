/*
 * Unpacks a 7z resource archive into a folder beside it and checks whether a folder holds the
 * expected face resources. extract gets its target through getExtractDir, which strips the
 * archive's extension with getNameWithoutExtension and creates the folder if it is missing. It
 * then hands the work to Z7Extractor. Its callbacks ignore the outcome, so extract reports neither
 * success nor failure. Readiness can be checked afterwards by passing the extraction folder to
 * isResourceReady.
 */
package app.cache.sticker;

import android.text.TextUtils;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 资源压缩包解压及校验辅助类
 */
public final class FaceResourceHelper {
    public static final FaceResourceHelper INSTANCE = new FaceResourceHelper();

    /**
     * 资源是否准备完成
     */
    public final boolean isResourceReady(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // Here filePath is the extraction folder, not the archive; all three files must exist
        // under its faceres subfolder.
        File file = new File(filePath);
        File showWebp = new File(file, "faceres/face_show.webp");
        File bgWebp = new File(file, "faceres/face_bg.webp");
        File info = new File(file, "faceres/face_info.json");
        return showWebp.exists() && bgWebp.exists() && info.exists();
    }

    /**
     * 获取文件名称（去掉扩展名）
     *
     * @param file 文件
     * @return 去掉扩展名后的名称
     */
    public final String getNameWithoutExtension(File file) {
        String fileName = file.getName();
        // An empty name, as for a root path, is returned unchanged.
        if (TextUtils.isEmpty(fileName)) {
            Intrinsics.checkNotNullExpressionValue(fileName, "{\n            fileName\n        }");
            return fileName;
        }
        Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
        // Only the last dot counts. For example, "a.b.7z" gives "a.b", "pack" with no dot stays
        // "pack", and ".hidden" becomes "".
        int dotIndex = StringsKt.lastIndexOf(fileName, ".", StringsKt.getLastIndex(fileName), false);
        if (dotIndex >= 0) {
            fileName = fileName.substring(0, dotIndex);
        }
        Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return fileName;
    }

    /**
     * 获取解压目录
     */
    public final File getExtractDir(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        //父级目录设置文件夹名称（去掉扩展名）
        File extractDir = new File(file.getParent(), getNameWithoutExtension(file));
        // 判断需要解压的目录是否存在
        if (!extractDir.exists()) {
            // 创建压缩包解压目录
            extractDir.mkdirs();
        }
        // The result of mkdirs is not checked, so the returned folder may still not exist.
        return extractDir;
    }

    /**
     * 解压资源
     */
    public final void extract(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File extractDir = getExtractDir(filePath);
        Z7Extractor.extract7z(filePath, extractDir.getAbsolutePath(), new IExtractCallback() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onError(int errorCode, String message) {
                // The error code and message are otherwise discarded.
                Intrinsics.checkNotNullParameter(message, "message");
            }
        }, false, true);
    }
}
