package app.ui.page.camera.storage;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.support.io.files.FileOps;

import app.ui.page.util.StorageModuleConfig;
import com.lanvorio.mmcameracts.R;

public class StorageUtils {

    // 返回DCIM/Camera目录可用存储空间，单位byte，返回负值代表存储空间有问题
    public static long getAvailableStorageBytes() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_CHECKING.equals(state)) {
            return -2; // Checking
        } else if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return -1; // Not mounted
        }

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String cameraPathString = path.toString() + "/Camera";
        path = new File(cameraPathString);
        path.mkdirs();
        if (!path.isDirectory() || !path.canWrite()) {
            return -1; // Not writable
        }

        long bytesAvailable = 0L;
        try {
            StatFs stats = new StatFs(cameraPathString);
            // Both factors are widened to long before multiplying, so large volumes do not
            // overflow an int.
            bytesAvailable = (long)stats.getAvailableBlocks() * (long)stats.getBlockSize();
        } catch (Exception e) {
            // Negative results mark failure: -1 means not mounted or not writable, -2 means the
            // medium is still being checked, and -3 means StatFs failed.
            bytesAvailable = -3;
        }

        return bytesAvailable;
    }

    // 返回存储空间状态（阈值5MB）：3 空间充足，2 自定义目录空间不足，1 默认目录空间不足或不可用
    public static int getStorageStatus() {
        String rootPath = CustomStorageRoot.rootPath;
        if (rootPath != null && StorageModuleConfig.getConfig().isCustomEnabled()) {
            // The threshold 5242880 is 5 MB (5 × 1024 × 1024). Exactly 5 MB free in the custom
            // root already counts as insufficient, which gives status 2.
            if (CustomStorageRoot.getAvailableSpace(rootPath) <= 5242880L) {
                return 2;
            }
            return 3;
        }
        // For the default folder, exactly 5 MB counts as enough. Any negative error code from
        // getAvailableStorageBytes gives status 1.
        if (getAvailableStorageBytes() >= 5242880L) {
            return 3;
        }
        return 1;
    }

    // 返回（创建）应用数据目录下的应用文件夹
    public static File getAppDir(Context context) {
        File appFolder = new File(context.getApplicationInfo().dataDir + File.separator + context.getString(R.string.app_name));
        if (!appFolder.exists())
            appFolder.mkdirs();
        return appFolder;
    }

    // 删除应用文件夹下的内容
    public static void clearAppDir(Context context) {
        try {
            File appFolder = getAppDir(context);
            if (appFolder.exists())
                FileOps.delete(appFolder);
        } catch (Exception e) {

        }
    }

    // 返回DCIM文件夹
    public static File getDcimSubDir(String subDir) {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dstFolder = new File(path + subDir);
        if (!dstFolder.exists())
            dstFolder.mkdirs();
        return dstFolder;
    }

    // 返回（创建）系统相机文件夹
    @NonNull
    public static File getDcimCameraDir() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dstFolder = new File(path + "/Camera/");
        if (!dstFolder.exists())
            dstFolder.mkdirs();
        return dstFolder;
    }

    // 创建新的照片文件
    public static String newImagePath(Context context, String format) {
        String outFolder = getAppDir(context).getPath();

        File dstFolder = new File(outFolder);
        if (!dstFolder.exists() && !dstFolder.mkdirs()) {
            return null;
        }

        // Names use the current second. The counter suffix keeps names unique within that second,
        // e.g. "IMG_20240101_120000_0.jpg", then "_1", "_2".
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The format argument is appended as given, so it must include the leading dot.
        File image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_0" + format);
        int index = 0;
        while (image.exists()) {
            index++;
            image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_" + index + format);
        }

        return image.getAbsolutePath();
    }

    public static String createPngPath(String subDir) {
        File path = getDcimSubDir(subDir);
        File dstFolder = new File(path + "/");
        if (!dstFolder.exists() && !dstFolder.mkdirs()) {
            return null;
        }

        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_0" + ".png");
        int index = 0;
        while (image.exists()) {
            index++;
            image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_" + index + ".png");
        }

        // 生成png图片的放入文件夹
        return image.getAbsolutePath();
    }

    /**
     * 为图片生成路径，格式："Camera/IMG_beauty_"
     */
    public static String getBeautyImagePath(Context context) {
        // The custom root is used only when it is set and custom storage is enabled in the config.
        File dstFolder = CustomStorageRoot.rootPath != null && StorageModuleConfig.getConfig().isCustomEnabled() ? getCameraDirOrNull(context) : getDcimCameraDir();
        if (dstFolder == null) {
            // If the custom Camera folder cannot be obtained, custom storage is switched off in
            // the config, so later calls go straight to DCIM/Camera.
            StorageModuleConfig.getConfig().setCustomEnabled(false);
            dstFolder = getDcimCameraDir();
        }

        if (!dstFolder.exists() && !dstFolder.mkdirs())
            return null;

        // This returns a path prefix, not a full file name. Callers append the rest.
        File image = new File(dstFolder.getPath() + File.separator + "IMG_beauty_");
        return image.getAbsolutePath();
    }

    /**
     * 为照片生成路径，格式："Camera/IMG_yyyyMMdd_HHmmss_index" + 后缀
     */
    public static String createImageFilePath(Context context, String format) {
        File dstFolder = CustomStorageRoot.rootPath != null && StorageModuleConfig.getConfig().isCustomEnabled() ? getCameraDirOrNull(context) : getDcimCameraDir();
        if (dstFolder == null) {
            StorageModuleConfig.getConfig().setCustomEnabled(false);
            dstFolder = getDcimCameraDir();
        }

        if (!dstFolder.exists() && !dstFolder.mkdirs()) {
            return null;
        }

        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_0" + format);
        int index = 0;
        while (image.exists()) {
            index++;
            image = new File(dstFolder.getPath() + File.separator + "IMG_" + imageFileName + "_" + index + format);
        }
        return image.getAbsolutePath();
    }

    public static void setPreferredPath(String rootPath) {
        StorageModuleConfig.getConfig().setCustomRoot(rootPath);
    }

    /** Keeps the folder tree that the user granted for saving. */
    public static void setTreeUri(String treeUri) {
        StorageModuleConfig.getConfig().setTreeUri(treeUri);
    }

    /**
     * 返回（创建）图片缓存目录 "img_cache"
     */
    public static String getImageCacheDir(Context context) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        // External cache is used when storage is mounted and it is available, otherwise internal
        // cache. Only one level is created with mkdir, because the cache parent already exists.
        File imgCacheDir = new File(cacheDir.getPath() + File.separator + "img_cache");
        if (!imgCacheDir.exists()) {
            boolean success = imgCacheDir.mkdir();
            if (!success)
                return null;
        }

        return imgCacheDir.getAbsolutePath();
    }

    /**
     * 在图片缓存目录中生成路径，格式："img_cache/IMG_yyyyMMdd_HHmmss_index" + 后缀
     */
    public static String createCacheImagePath(Context context, String format) {
        File cacheDir = null;
        if (isExternalStorageMounted()) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        File imgCacheDir = new File(cacheDir.getPath() + File.separator + "img_cache");
        if (!imgCacheDir.exists() && !imgCacheDir.mkdir()) {
            return null;
        }

        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File image = new File(imgCacheDir.getPath() + File.separator + "IMG_" + imageFileName + "_0" + format);
        int index = 0;
        while (image.exists()) {
            index++;
            image = new File(imgCacheDir.getPath() + File.separator + "IMG_" + imageFileName + "_" + index + format);
        }
        return image.getAbsolutePath();
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void writeInternalFile(Context context, String content, String fileName) {
        OutputStreamWriter writer = null;
        try {
            File outputFile = context.getFileStreamPath(fileName);
            if (outputFile.exists())
                outputFile.delete();
            FileOutputStream outputStream = new FileOutputStream(outputFile);
            writer	= new OutputStreamWriter(outputStream);
            writer.write(content);
        } catch (Exception e) {
        } finally {
            try {
                writer.close();
            } catch (Exception e) {
            }
        }
    }

    public static String readInternalFile(Context context, String fileName, long limit) {
        BufferedReader reader = null;
        try {
            File inputFile = context.getFileStreamPath(fileName);
            if (!inputFile.exists()) return null;
            // A limit of zero or less disables the size check. Files larger than a positive limit
            // give null.
            if (limit > 0 && inputFile.length() > limit) return null;

            FileInputStream inputStream = new FileInputStream(inputFile);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with "\n", so a trailing newline and any "\r\n" endings are not
                // kept.
                if (builder.length() > 0)
                    builder.append("\n");
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static void deleteInternalFile(Context context, String fileName) {
        try {
            File outputFile = context.getFileStreamPath(fileName);
            if (!outputFile.exists()) return;
            outputFile.delete();
        } catch (Exception e) {
        }
    }

    // 读取整个文件的内容
    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        long length = file.length();
        // A Java array cannot exceed Integer.MAX_VALUE elements, so larger files give null instead
        // of an array.
        if (length > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }

        FileInputStream inputStream = new FileInputStream(file);
        try {
        int size = (int) length;
        byte[] bytes = new byte[size];
        int offset = 0;
        int read;
        while (offset < size) {
            read = inputStream.read(bytes, offset, size - offset);
            if (read < 0)
                break;
            offset += read;
        }
        // Hitting end-of-file before the reported length was read means the file shrank meanwhile.
        // This throws rather than returning a partly filled array.
        if (offset != size) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        return bytes;
        } finally {
            inputStream.close();
        }
    }

    @Nullable
    public static File getCameraDirOrNull(Context context) {
        try {
            String sdcard = CustomStorageRoot.rootPath;
            File dirCamera = new File(sdcard + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
            if (dirCamera.exists())
                return dirCamera;

            boolean success;
            // DCIM is created first only when it is missing, and Camera is created only after DCIM
            // succeeded. Both steps go through createSubDirectory, so they work for
            // document-backed roots too.
            if (!new File(sdcard + File.separator + Environment.DIRECTORY_DCIM + File.separator).exists())
                success = createSubDirectory(context, sdcard, Environment.DIRECTORY_DCIM);
            else
                success = true;
            if (success)
                success = createSubDirectory(context, sdcard + File.separator + Environment.DIRECTORY_DCIM , "Camera");
            if (success)
                return new File(sdcard + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
            else
                return null;
        } catch (Exception e) {

        }
        // Any exception while building the folder gives null, and callers then fall back to the
        // default DCIM/Camera folder.
        return null;
    }

    public static boolean isInCustomDir(String file) {
        if (!StorageModuleConfig.getConfig().isCustomEnabled())
            return false;
        String rootpath = CustomStorageRoot.rootPath;
        if (TextUtils.isEmpty(file) || TextUtils.isEmpty(rootpath))
            return false;
        // Matching is by substring, so any path that contains the root anywhere counts as inside
        // it.
        return file.startsWith(rootpath) || file.indexOf(rootpath) >= 0;
    }

    public static boolean isTreeUri(Uri uri) {
        List<String> paths = uri.getPathSegments();
        // A tree URI has at least two path segments, "tree" followed by the tree document id.
        return paths.size() >= 2
                && "tree".equals(paths.get(0));
    }

    public static String getRelativePath(String fullPath) {
        String rootPath = CustomStorageRoot.rootPath;
        if (TextUtils.isEmpty(fullPath))
            return null;

        // 相对路径，例如 "/外部sd卡/xx/yy.jpg" 改为 "/xx/yy.jpg"
        int startIndex = fullPath.indexOf(rootPath);
        // The returned path keeps everything after the first occurrence of rootPath, so it
        // starts with the separator that followed the root, e.g. root "/storage/ABCD" and
        // "/storage/ABCD/DCIM/a.jpg" give "/DCIM/a.jpg".
        return fullPath.substring(startIndex + rootPath.length());
    }

    public static boolean ensureDir(File destFile) {
        if (destFile.exists() && destFile.isDirectory())
            return true;
        return destFile.mkdirs();
    }

    @TargetApi(value = 21)
    public static boolean isExternalTreeUri(Uri treeUri) {
        if (isTreeUri(treeUri)) {
            String fullPath = DocumentsContract.getTreeDocumentId(treeUri);
            String[] paths = fullPath.split(":");
            // A tree document id has the form "volume:path". Only a bare id with no colon, whose
            // volume is not "primary", counts as an external tree here.
            if (paths.length == 1 && !"primary".equalsIgnoreCase(paths[0]))
                return true;
        }
        return false;
    }

    @TargetApi(value = 21)
    public static Uri createDirectoryDocument(Context context, Uri fileOrDirectoryUri, String displayName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            return DocumentsContract.createDocument(contentResolver, fileOrDirectoryUri, DocumentsContract.Document.MIME_TYPE_DIR, displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMimeType(String file) {
        String mime = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(file);
        if (extension != null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mime = mimeTypeMap.getMimeTypeFromExtension(extension);
            // The JPEG MIME type is reported as "image/jpg" only for the "jpg" extension. "jpeg"
            // keeps "image/jpeg".
            if ("jpg".equals(extension) && "image/jpeg".equals(mime)) {
                mime = "image/jpg";
            }
        }
        return mime;
    }

    @TargetApi(value = 21)
    public static Uri toDocumentUri(String fileOrDirectory) {
        String treeUri = StorageModuleConfig.getConfig().getTreeUri();

        Uri treeUri2 = Uri.parse(treeUri);
        String rootId = DocumentsContract.getTreeDocumentId(treeUri2);
        // 相对路径，例如 "/storage/xx/yy.jpg" 改为 "/xx/yy.jpg"
        String relativePath = getRelativePath(fileOrDirectory);

        // tree URI的id，再加上相对路径
        return DocumentsContract.buildDocumentUriUsingTree(Uri.parse(treeUri), rootId + relativePath);
    }

    @TargetApi(value = 21)
    public static DocumentFile getDocumentFile(Context context, String fileOrDirectory) {
        Uri documentUri = toDocumentUri(fileOrDirectory);
        return DocumentFile.fromSingleUri(context, documentUri);
    }

    @TargetApi(value = 21)
    public static Uri createDocumentUri(Context context, Uri fileOrDirectoryUri, String mimeType, String displayName) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            return DocumentsContract.createDocument(contentResolver, fileOrDirectoryUri, mimeType, displayName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean createDirectory(String path) {
        return ensureDirectory(path, false);
    }

    public static final boolean isExistingDirectory(String path) {
        if (!isExistingPath(path))
            return false;
        File file = new File(path);
        return file.isDirectory();
    }

    public static boolean ensureDirectory(String path, boolean deleteIfFile) {
        File file = new File(path);
        // An existing non-directory blocks creation unless deleteIfFile is set. In that case it is
        // removed first.
        if (isExistingPath(path) && !isExistingDirectory(path)) {
            if (!deleteIfFile)
                return false;
            delete(file);
        }

        try {
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success means the path exists afterwards. This does not check that it is a directory.
        return isExistingFile(file);
    }

    public static FileOutputStream openOutputStreamFor(Context context, String file) throws Exception {
        String treeUri = StorageModuleConfig.getConfig().getTreeUri();
        FileOutputStream outputStream = null;

        if (isInCustomDir(file)) {
            // A target inside the custom root can only be written through the granted tree URI.
            // Without one, the method throws DocumentTreeAccessException.
            if (TextUtils.isEmpty(treeUri)) throw new DocumentTreeAccessException();
            ContentResolver contentResolver = context.getContentResolver();
            DocumentFile documentFile = getDocumentFile(context, file);
            // If the document does not exist yet, it is created under the parent folder's document
            // URI, with the MIME type taken from the file extension.
            if (!documentFile.exists()) {
                File destFile = new File(file);
                Uri createDocument = createDocumentUri(context, toDocumentUri(destFile.getParent()) , getMimeType(file), destFile.getName());
                // The cast requires the provider's output stream to be a FileOutputStream, because
                // copyStream works on its FileChannel.
                outputStream = (FileOutputStream) contentResolver.openOutputStream(createDocument);
            } else {
                outputStream = (FileOutputStream) contentResolver.openOutputStream(documentFile.getUri());
            }
        } else {
            outputStream = new FileOutputStream(file);
        }

        return outputStream;
    }

    @TargetApi(value = 21)
    public static boolean copyStream(FileInputStream fileInputStream, FileOutputStream fileOutputStream)
            throws Exception {

        FileChannel inputChannel = fileInputStream.getChannel();
        FileChannel outputChannel = fileOutputStream.getChannel();
        final int size = 1024 * 1024 * 2;
        try {
        while (inputChannel.position() != inputChannel.size()) {
            // Each pass reads at most 2 MB (2097152 bytes). The last pass reads only the
            // remainder, e.g. a 5 MB file is copied as 2 MB, 2 MB, then 1 MB.
            int len = (inputChannel.size() - inputChannel.position()) < size ? (int) (inputChannel.size() - inputChannel.position()) : (1024 * 1024 * 2);
            ByteBuffer buffer = ByteBuffer.allocateDirect(len);
            inputChannel.read(buffer);
            buffer.flip();
            outputChannel.write(buffer);
            // Each chunk is flushed to the device before the next one is read. force(false) skips
            // flushing file metadata.
            outputChannel.force(false);
        }
        } finally {
        // Both channels and both streams are closed here, so callers must not reuse the streams
        // they pass in.
        inputChannel.close();
        outputChannel.close();
        fileInputStream.close();
        fileOutputStream.close();
        }
        return true;
    }

    public static boolean copyPath(String sourcePath, String destPath) throws Exception {
        File src = new File(sourcePath);
        File dest = new File(destPath);
        if (src.isFile()) {
            File file = new File(src.getPath());
            return copyFile(file, dest);
        }

        if(!dest.exists())
            dest.mkdirs();

        File[] files = src.listFiles();
        if (files == null)
            return false;

        for (File entry : files) {
            if (entry.isFile()) {
                File file = new File(entry.getPath());
                if (!copyFile(file, new File(destPath + "/" + entry.getName()))) {
                    return false;
                }
            } else if (entry.isDirectory()) {
                // The result of a subfolder copy is not checked. Only a failed file copy at this
                // level returns false.
                copyPath(entry.getPath(), destPath + "/" + entry.getName());
            }
        }
        return true;
    }

    public static boolean copyFile(File srcFile, File destFile) throws Exception {
        FileInputStream fis = new FileInputStream(srcFile);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(destFile);
        } catch (Exception e) {
            fis.close();
            throw e;
        }
        return copyStream(fis, fos);
    }

    /**
     * 复制文件
     */
    @TargetApi(value = 21)
    public static boolean copyFileTo(Context context, String srcFile, String destFile) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        File destFile2 = new File(destFile);
        FileOutputStream outputStream = null;

        if (isInCustomDir(destFile)) {
            DocumentFile documentFile = getDocumentFile(context, destFile);
            if (!documentFile.exists()) {
                Uri createDocument = createDocumentUri(context, toDocumentUri(destFile2.getParent()) , getMimeType(destFile), destFile2.getName());
                outputStream = (FileOutputStream) contentResolver.openOutputStream(createDocument);
            } else {
                outputStream = (FileOutputStream) contentResolver.openOutputStream(documentFile.getUri());
            }
        } else {
            // Outside the custom root the destination file is created first, then opened for
            // writing.
            destFile2.createNewFile();
            outputStream = new FileOutputStream(destFile);
        }

        // The source is read through the document provider when it lies in the custom root, and
        // directly from the file system otherwise.
        FileInputStream inputStream;
        try {
            inputStream = isInCustomDir(srcFile) ? (FileInputStream) contentResolver.openInputStream(toDocumentUri(srcFile)) : new FileInputStream(srcFile);
        } catch (Exception e) {
            if (outputStream != null)
                outputStream.close();
            throw e;
        }
        return copyStream(inputStream, outputStream);
    }

    /**
     * 复制整颗文件夹树
     */
    @TargetApi(value = 21)
    public static boolean copyDirectoryTree(Context context, String srcPath, String destPath) throws Exception {
        File srcFolder = new File(srcPath);
        if (srcFolder.isFile()) {
            return copyFileTo(context, srcPath, destPath);
        }

        File destFolder = new File(destPath);
        if (!destFolder.exists()) {
            // A missing destination folder inside the custom root is created as a directory
            // document named after the last path segment, under its parent's document URI.
            if (StorageUtils.isInCustomDir(destPath)) {
                String displayName = getFileName(destPath, true);
                Uri fileOrDirectoryUri = toDocumentUri(destFolder.getParent());
                createDirectoryDocument(context, fileOrDirectoryUri, displayName);
            } else {
                StorageUtils.ensureDir(new File(destPath));
            }
        }

        File[] files = srcFolder.listFiles();
        if (files == null)
            return false;

        for (File entry : files) {
            if (entry.isFile()) {
                if (!copyFileTo(context, entry.getAbsolutePath(), new File(destPath, entry.getName()).getAbsolutePath())) {
                    return false;
                }
            } else if (entry.isDirectory()) {
                // The result of a subfolder copy is not checked, so a failure inside a subfolder
                // does not stop the loop.
                copyDirectoryTree(context, entry.getAbsolutePath(), new File(destPath, entry.getName()).getAbsolutePath());
            }
        }
        return true;
    }

    /**
     * 复制单个文件或整颗文件夹树
     */
    public static boolean copyEntry(Context context, String srcPath, String destPath) throws Exception {
        // 源文件为系统目录支持直接拷贝
        boolean isSystemPathCopy = !StorageSettings.instanceCreator || (!StorageUtils.isInCustomDir(srcPath) && !StorageUtils.isInCustomDir(destPath));
        if (!isSystemPathCopy) {
            if (TextUtils.isEmpty(StorageModuleConfig.getConfig().getTreeUri()))
                throw new DocumentTreeAccessException();
            else {
                boolean copyOk = copyDirectoryTree(context, srcPath, destPath);
                // A failed tree copy is reported by throwing DocumentTreeAccessException, so this branch
                // returns true only on success.
                if (!copyOk)
                    throw new DocumentTreeAccessException();
                return true;
            }
        }

        return copyPath(srcPath, destPath);
    }

    // 返回（创建）DCIM子文件夹的路径
    public static String getDcimSubDirPath(String subDir) {
        return getDcimSubDir(subDir).getAbsolutePath();
    }

    public static boolean isExistingPath(String path) {
        if (TextUtils.isEmpty(path))
            return false;

        File file = new File(path);
        return isExistingFile(file);
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.exists();
    }

    public static boolean delete(String fileOrDirectory) {
        if (TextUtils.isEmpty(fileOrDirectory))
            return false;
        return delete(new File(fileOrDirectory));
    }

    public static boolean deleteFileOrDocument(Context context, String fileOrDirectory) throws Exception {
        // Paths outside the custom root, or any path while instanceCreator is off, are deleted
        // with File.delete. That call does not remove a non-empty folder.
        if (!StorageSettings.instanceCreator || !isInCustomDir(fileOrDirectory)) {
            File destFile = new File(fileOrDirectory);
            return destFile.delete();
        }

        if (TextUtils.isEmpty(StorageModuleConfig.getConfig().getTreeUri()))
            throw new DocumentTreeAccessException();
        DocumentFile documentFile = getDocumentFile(context, fileOrDirectory);
        // A failed document delete throws DocumentTreeAccessException instead of returning false.
        if (!documentFile.delete())
            throw new DocumentTreeAccessException();
        return true;
    }

    public static boolean delete(File path) {
        if (!isExistingFile(path))
            return true;

        boolean okToDelete = true;
        if (path.isFile()) {
            return path.delete();
        } else {
            File[] files = path.listFiles();
            if (files != null) {
                for (File f : files)
                    okToDelete &= delete(f);
            }
            okToDelete &= path.delete();
            return okToDelete;
        }
    }

    @TargetApi(16)
    public static void putImageSize(ContentValues values, int width, int height) {
        // Width and height are written only when imageSizeEnabled is set.
        if (!StorageSettings.imageSizeEnabled)
            return;
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
    }

    public static Uri getUriForPath(String targetPath) {
        File file = new File(targetPath);
        if (isInCustomDir(targetPath))
            return toDocumentUri(targetPath);
        else
            return Uri.fromFile(file);
    }

    public static Uri getMediaStoreUri(Context context, File imageFile) {
        Cursor cursor = null;
        String filePath = imageFile.getAbsolutePath();
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                    new String[] { filePath }, null);
            // A matching row gives a content URI built from its _ID. A missing row, or a failed
            // query, inserts a new MediaStore entry for the file instead.
            if (cursor != null && cursor.moveToFirst()) {
                try {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    return Uri.withAppendedPath(baseUri, "" + id);
                } catch (Exception e) {
                    return null;
                }
            } else {
                return insertImageToMediaStore(context, imageFile, filePath);
            }
        } catch (Exception e) {
            return insertImageToMediaStore(context, imageFile, filePath);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public static Uri insertImageToMediaStore(Context context, File imageFile, String filePath) {
        // A file that does not exist is never inserted, and the method returns null.
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            try {
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean createSubDirectory(Context context, String rootPath, String displayName)
            throws Exception {
        File rootDir = new File(rootPath);
        // Outside the custom root the folder is created with mkdirs. A folder that already exists
        // counts as success.
        if (!StorageSettings.instanceCreator || !isInCustomDir(rootPath)) {
            File subDir = new File(rootDir, displayName);
            boolean exists = subDir.exists() && subDir.isDirectory();
            if (!exists) {
                exists = subDir.mkdirs();
            }
            return exists;
        }

        if (TextUtils.isEmpty(StorageModuleConfig.getConfig().getTreeUri()))
            throw new DocumentTreeAccessException();

        Uri fileOrDirectoryUri = toDocumentUri(rootPath);
        Uri newDocument = createDirectoryDocument(context, fileOrDirectoryUri, displayName);
        // Success for a document-backed folder is judged by whether the new document exists. A
        // failed delete of that check throws DocumentTreeAccessException.
        DocumentFile documentFile = DocumentFile.fromSingleUri(context, newDocument);
        if (!documentFile.exists())
            throw new DocumentTreeAccessException();
        return true;
    }

    /** Root of the downloaded store materials. */
    public static String getStoreDownRoot(Context context) {
        File dir = new File(context.getFilesDir(), "store");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A content uri for the file, through the app's FileProvider ("<package>.fileprovider"). */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Copies the picture to dst and tells the gallery about it. */
    public static boolean copyToGallery(Context context, String src, String dst) {
        try {
            if (!copyEntry(context, src, dst)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dst))));
        return true;
    }

    /** Moves the temporary picture into the gallery. */
    public static boolean saveToGallery(Context context, String tempPath, String dstPath) {
        boolean saved = copyToGallery(context, tempPath, dstPath);
        if (saved) {
            new File(tempPath).delete();
        }
        return saved;
    }

    public static String getFileName(String pathOrUrl, boolean recursive) {
        int index = pathOrUrl.lastIndexOf('/');
        // With no slash, or for "/" itself, the input is returned unchanged. With a leading slash
        // only, it returns the text after that slash.
        if (index == -1 || TextUtils.equals(pathOrUrl, "/"))
            return pathOrUrl;
        if (index == 0 && pathOrUrl.length() > 1)
            return pathOrUrl.substring(1);
        // With recursive set, a trailing slash is dropped and the name before it is returned, e.g.
        // "/a/b/" gives "b". Without recursive, the result is "".
        if (index == pathOrUrl.length() - 1 && recursive)
            return getFileName(pathOrUrl.substring(0, pathOrUrl.length() - 1), recursive);
        return pathOrUrl.substring(index + 1);
    }

}
