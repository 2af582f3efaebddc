/*
 * Finds mounted storage volumes by calling StorageManager methods through reflection and sorts
 * their paths into internal (type 0) and removable (type 1). getVolumes looks up the reflective
 * methods once under a class lock, lists each mounted path with its sizes, and copies the result
 * into the shared volumes list. getVolumePaths builds on it, records primaryPath and
 * secondaryPath, and caches the path list. When reflection yields nothing, it falls back to
 * environment variables and the default external directory. reset clears the cache, and refresh
 * rebuilds it when volume scanning is supported.
 */
package app.camera;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.data.db.storage.StorageVolume;

/**
 * 存储设备
 */
public class StorageVolumes {
    
    /**
     * Set by getVolumePaths and set to null by reset, so readers may see either "" or null when no
     * path is known.
     */
    public static String primaryPath = "";
    
    public static String secondaryPath = "";
    
    /**
     * Cleared and refilled only when getVolumes reaches its end; each early null return leaves the
     * previous contents.
     */
    public static List<StorageVolume> volumes = new ArrayList<>();
    
    public static Method volumePathsMethod;
    
    public static Method volumeStateMethod;
    
    public static ArrayList<String> cachedPaths;
    
    /**
     * Set to true after the first attempt even when the lookup threw, so a failed lookup is not
     * retried and getVolumes keeps returning null.
     */
    public static boolean reflectionReady;
    
    public static List<StorageVolume> getVolumes(Context context) {
        
        if (context == null) {
            return null;
        }
        
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        
        if (storageManager == null) {
            return null;
        }
        
        synchronized (StorageVolumes.class) {
            if (!reflectionReady) {
                try {
                    // If getVolumeList is missing, the exception skips both later lookups and
                    // leaves both methods null.
                    storageManager.getClass().getMethod("getVolumeList").setAccessible(true);
                    volumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                    volumePathsMethod.setAccessible(true);
                    volumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
                    volumeStateMethod.setAccessible(true);
                } catch (Exception ignore) {
                }
                reflectionReady = true;
            }
        }
        
        // Returning null rather than an empty list is what makes getVolumePaths switch to its
        // fallback.
        if (volumePathsMethod == null) {
            return null;
        }
        
        String[] paths = null;
        
        try {
            paths = (String[]) volumePathsMethod.invoke(storageManager);
        } catch (Exception ignore) {
        }
        
        if (paths == null) {
            return null;
        }
        
        for (int i = 0; i < paths.length; i++) {

        }
        
        if (volumeStateMethod == null) {
            return null;
        }
        
        // The default external directory is used only below Lollipop, to tell internal from
        // removable volumes.
        String defaultDiskSrcPath = null;
        
        try {
            if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                File defaultDiskSrc = Environment.getExternalStorageDirectory();
                if (defaultDiskSrc != null) {
                    defaultDiskSrcPath = defaultDiskSrc.getAbsolutePath();
                }
            }
        } catch (Exception ignore) {
        }
        
        List<StorageVolume> list = new ArrayList<>();
        
        for (int i = 0; i < paths.length; i++) {
            
            String path = paths[i];
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            
            // Each path has its own try, so a failing state query or StatFs drops only that path.
            try {
                String state = (String) volumeStateMethod.invoke(storageManager, path);
                if (TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
                    // 0：内置存储，1：可移除存储
                    int volumeType;
                    // Below Lollipop, with mounted paths "/a" (the default directory) and "/b",
                    // "/a" gets type 0 and "/b" gets type 1.
                    if (ApiLevel.isAtLeastLollipop()) {
                        volumeType = Environment.isExternalStorageRemovable(new File(path)) ? 1 : 0;
                    } else {
                        volumeType = TextUtils.equals(path, defaultDiskSrcPath) ? 0 : 1;
                    }
                    StatFs fs = new StatFs(path);
                    // Casting to long before multiplying keeps large sizes from overflowing int;
                    // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000.
                    long totalBytes = (long) fs.getBlockSize() * fs.getBlockCount();
                    long availableBytes = (long) fs.getAvailableBlocks() * fs.getBlockSize();
                    //  添加存储设备
                    list.add(new StorageVolume(context, path, volumeType, totalBytes, availableBytes));
                }
            } catch (Exception ignore) {
            }
            
        }
        
        volumes.clear();
        volumes.addAll(list);
        
        return list;
    }
    
    /**
     * 1. 内置存储
     * 2. 外置存储
     */
    public static ArrayList<String> getVolumePaths(Context context) {
        // Once built and non-empty, a copy of the cached list is returned on every call until
        // reset() runs.
        if (null != cachedPaths && !cachedPaths.isEmpty()) {
            return new ArrayList<>(cachedPaths);
        }
        
        ArrayList<String> paths = new ArrayList<>();
        
        List<StorageVolume> volumeList = getVolumes(context);
        if (volumeList != null && !volumeList.isEmpty()) {
            for (StorageVolume volume : volumeList) {
                // Volumes of any other type are skipped. With several internal volumes,
                // primaryPath ends as the last one in list order.
                if (volume.type == 0) {
                    String rawPath = volume.path;
                    if (!TextUtils.isEmpty(rawPath)) {
                        primaryPath = rawPath;
                        paths.add(rawPath);
                    }
                } else if (volume.type == 1) {
                    String rawPath = volume.path;
                    if (!TextUtils.isEmpty(rawPath)) {
                        secondaryPath = volume.path;
                        paths.add(rawPath);
                    }
                }
            }
        } else {
            // 回退：通过环境变量获取存储路径
            String internalPath = System.getenv("EXTERNAL_STORAGE");
            if (!TextUtils.isEmpty(internalPath) && isDirectory(internalPath)) {
                paths.add(internalPath);
                primaryPath = internalPath;
            }

            // 只取 SECONDARY_STORAGE 中的第一个路径
            String exSdCadRawPath = System.getenv("SECONDARY_STORAGE");
            if (!TextUtils.isEmpty(exSdCadRawPath)) {
                // A value such as "/x:/y" yields "/x". It is kept only if it is an existing
                // directory with a nonzero total size that differs from the internal path.
                String[] splitArr = exSdCadRawPath.split(":");
                if (splitArr.length > 0) {
                    String splitPath = splitArr[0];
                    if (isDirectory(splitPath) && (getTotalBytes(splitPath) > 0) && !TextUtils.equals(internalPath, splitPath)) {
                        paths.add(splitPath);
                        secondaryPath = splitPath;
                    }
                }
            }

            // This is the last resort: the default external directory is recorded as
            // secondaryPath.
            if (paths.size() <= 0) {
                if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                    File defaultDiskSrc = Environment.getExternalStorageDirectory();
                    secondaryPath = defaultDiskSrc.getAbsolutePath();
                    paths.add(secondaryPath);
                }
            }
        }
        
        // An empty result is cached too, but the check at the top ignores an empty cache, so the
        // next call scans again.
        if (null == cachedPaths) {
            cachedPaths = new ArrayList<>(paths);
        } else {
            cachedPaths.clear();
            cachedPaths.addAll(paths);
        }
        
        return paths;
    }
    
    public static boolean isDirectory(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }
    
    public static long getTotalBytes(String path) {
        // Any StatFs failure, such as a missing path, yields 0. Both values are long, so the
        // product is computed in long.
        try {
            StatFs fs = new StatFs(path);
            long blockNum = fs.getBlockCount();
            long blockSize = fs.getBlockSize();
            return blockNum * blockSize;
        } catch (Exception ignore) {
        }
        return 0L;
    }

    public static long getAvailableBytes(String path) {
        try {
            StatFs fs = new StatFs(path);
            long aCout = fs.getAvailableBlocks();
            long blockSize = fs.getBlockSize();
            return aCout * blockSize;
        } catch (Exception ignore) {
        }
        return 0L;
    }

    /**
     * Leaves volumes and the reflective methods as they are; only the path cache and the two
     * recorded paths are cleared.
     */
    public static void reset() {
        primaryPath = null;
        secondaryPath = null;
        cachedPaths = null;
    }

    /**
     * Without scan support this only clears the cache, and the next getVolumePaths call rebuilds
     * it.
     */
    public static void refresh(Context cxt) {
        StorageVolumes.reset();
        if (ApiLevel.volumeScanSupported) {
            StorageVolumes.getVolumePaths(cxt);
        }
    }
}
