/*
 * Loads a native library, falling back to a copy taken from the app's own APK. loadLibrary tries
 * System.loadLibrary first, except when the device ABI reads as x86. On failure, or on x86,
 * loadBundledLibrary looks for the mapped file name in the files directory. If it is not there, it
 * extracts the file from the APK's lib/armeabi-v7a folder into that directory, then loads it by
 * absolute path. The device ABI is read once by reflection on SystemProperties and kept in a
 * static field.
 */
package app.camera;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 1. 加载Native的动态链接库。abi 为 x86 时直接加载随包的库
 * 2. extractLibrary函数 复制 apk 中 lib/armeabi-v7a/ 下的库到 files 目录，最后通过 load() 方式加载lib库
 */
public class NativeLibLoader {

    /**
     * Set by the first getCpuAbi call and returned by later calls without reading the property
     * again.
     */
    public static String cachedAbi;

    /**
     * Splits paths on ':' and returns the absolute path in the first directory holding a readable
     * fileName. For example, "/a:/b" with the file only in /b gives "/b/" plus fileName. Returns
     * null when paths is empty or no directory has it.
     */
    public static String findInPaths(String fileName, String paths) {
        String r = null;
        if (!android.text.TextUtils.isEmpty(paths)) {
            String[] pathArray = paths.split(":");
            for (String path : pathArray) {
                File f = new File(path, fileName);
                if (f.canRead()) {
                    r = f.getAbsolutePath();
                    break;
                }
            }
        }
        return r;
    }

    /**
     * 先从缓存中获取CPU架构类型，没有则取系统属性(reflect)
     */
    public static String getCpuAbi() {
        if (cachedAbi != null) return cachedAbi;
        String abi = getSystemProperty("ro.product.cpu.abi");
        // An unreadable or empty property falls back to armeabi, which is not x86, so loadLibrary
        // then tries System.loadLibrary first.
        if (android.text.TextUtils.isEmpty(abi)) {
            abi = "armeabi";
        }
        cachedAbi = abi;
        return abi;
    }

    public static boolean loadLibrary(Context ctx, String libName) {
        boolean isLoaded = false;
        if (ctx != null) {
            // x86 时直接加载随包的库
            if ("x86".equals(getCpuAbi())) {
                isLoaded = loadBundledLibrary(ctx, libName);
            } else {
                try {
                    System.loadLibrary(libName);
                    isLoaded = true;
                } catch (Throwable t) {
                    // Any Throwable, such as UnsatisfiedLinkError, falls back to the copy in the
                    // files directory or the APK.
                    isLoaded = loadBundledLibrary(ctx, libName);
                }
            }
        }
        return isLoaded;
    }

    /**
     * 把apk包里面动态.so文件，按照指定架构解压lib库，放到指定路径
     *
     * @return lib库在手机的保存地址，失败时为 null
     */
    public static String extractLibrary(String apkPath, String destPath, String libName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            File destFile = new File(destPath);
            if (destFile.exists()) {
                // An old copy is removed before the entry lookup, so a missing entry leaves no
                // stale file behind.
                destFile.delete();
            }
            // The folder is fixed to armeabi-v7a whatever getCpuAbi returns. For example,
            // libfoo.so is looked up as lib/armeabi-v7a/libfoo.so.
            ZipEntry entry = zipFile.getEntry("lib/" + getTargetAbi() + "/" + libName);
            if (entry == null) {
                return null;
            }

            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = zipFile.getInputStream(entry);
                out = new FileOutputStream(destPath);
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) >= 0) {
                    out.write(buf, 0, n);
                }
                out.flush();
                out.close();
                // Clearing out marks a finished copy, so the finally block below keeps the file.
                out = null;
                destFile.setReadable(true, false);
                destFile.setExecutable(true, false);
                return destPath;
            } finally {
                // out is still set only when copying stopped partway. The partial file is then
                // deleted even if close throws.
                if (out != null) {
                    try {
                        out.close();
                    } finally {
                        destFile.delete();
                    }
                }
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception ignore) {

        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();

                } catch (IOException ignore) {

                }
            }
        }
        return null;
    }


    /**
     * 从 files 目录中加载lib库（如果存在），否则从apk中解压后加载，load native库
     */
    public static final boolean loadBundledLibrary(Context ctx, String libName) {
        // For example, foo maps to libfoo.so on Android.
        String fileName = System.mapLibraryName(libName);
        String libPath = null;
        if (ctx.getFilesDir() != null) {
            // Only the files directory is searched. extractLibrary writes there too, because
            // getFileStreamPath resolves names inside it, so a copy made on an earlier run is
            // reused.
            libPath = findInPaths(fileName, ctx.getFilesDir().getAbsolutePath());
        }
        if (android.text.TextUtils.isEmpty(libPath)) {
            libPath = extractLibrary(
                    ctx.getApplicationInfo().publicSourceDir,
                    ctx.getFileStreamPath(fileName).getAbsolutePath(),
                    fileName);
        }
        try {
            // With no extracted path, the normal system lookup is tried again; any failure from
            // either load returns false.
            if (TextUtils.isEmpty(libPath)) {
                System.loadLibrary(libName);
            } else {
                System.load(libPath);
            }
            return true;
        } catch (Throwable t) {
            return false;
        }

    }

    public static String getTargetAbi() {
        return "armeabi-v7a";
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. Returns null for an
     * empty name or on any reflection failure.
     */
    public static String getSystemProperty(String name) {
        String value = null;
        if (TextUtils.isEmpty(name)) {
            return value;
        }
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            value = (String) get.invoke(null, name);
        } catch (Throwable t) {
            // swallow exception
        }
        return value;
    }
}
