package app.photo.editor.core.sticker.download;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

import app.ui.page.camera.storage.StorageUtils;

/**
 * Resolves and caches the local root folder for downloaded store resources, and maps each resource
 * data type to a file name and a subfolder under that root.
 */
public class StoreResourcePaths {

    public static String getSavedStoreRootPath(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString("key_store_res_root_path", "");
    }

    /**
     * 存储根路径保存在shared preference里
     * @param context 上下文
     * @param rootPath 存储根路径
     */
    public static void saveStoreRootPath(Context context, String rootPath) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putString("key_store_res_root_path", rootPath).apply();
    }

    /**
     * 获取本地下载根路径
     *
     * @param context 上下文
     * @return 本地下载根路径
     */
    public synchronized static String getStoreRootPath(Context context) {
        // Synchronized so that concurrent first calls don't each pick and save a root. An empty
        // saved value means no root has been chosen yet. Once one is saved, it is reused even if
        // storage state changes later.
        String rootPath = getSavedStoreRootPath(context);
        if ("".equals(rootPath)) {
            // App-specific external storage is used only when mounted and not removable.
            // getExternalFilesDir can still return null, which leaves rootPath empty.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && !Environment.isExternalStorageRemovable()) {
                File saveFolder = context.getExternalFilesDir(null);
                if (saveFolder != null) {
                    rootPath = saveFolder.getPath();
                }
            }

            if ("".equals(rootPath)) {
                // The internal files dir is the fallback whenever no external folder was obtained.
                File saveFolder = context.getFilesDir();
                rootPath = saveFolder.getPath();
            }

            // For example, an external files dir "/x/files" gives the saved root "/x/files/store".
            rootPath = rootPath + File.separator + "store";
            saveStoreRootPath(context, rootPath);
        }

        // Checked on every call, so a root folder deleted after it was saved is created again.
        if (!StorageUtils.isExistingDirectory(rootPath)) {
            StorageUtils.createDirectory(rootPath);
        }

        return rootPath;
    }

    /**
     * 获取资源文件名
     *
     * @param name     资源名
     * @param dataType 资源类型
     */
    public static String getResourceFileName(String name, int dataType) {
        // For example, name "a" with type 700000 gives "a.zip", and any type not listed here gives
        // "a.img".
        if (dataType == 1100000) {
            return name + ".7z";
        }

        if (dataType == 200000) {
            return name + ".7z";
        }

        if (dataType == 1500000) {
            return name + ".7z";
        }
        if (dataType == 1600000) {
            return name + ".7z";
        }
        if (dataType == 1630000) {
            return name + ".7z";
        }

        if (dataType == 1640000) {
            return name + ".7z";
        }


        if (dataType == 700000) {
            return name + ".zip";
        }

        // These two types share the "picku_spiral" folder with 1600000 in getResourcePath, but are
        // stored as .png rather than .7z.
        if (dataType == 1610000
                || dataType == 1620000) {
            return name + ".png";
        }

        return name + ".img";
    }

    /**
     * 获取资源类型对应的存储目录
     *
     * @param context  上下文
     * @param dataType 资源类型
     * @return 资源存储目录
     */
    public static String getResourcePath(Context context, int dataType){
        String paths;
        // Each case calls getStoreRootPath, which creates the root folder but not the returned
        // subfolder.
        switch (dataType) {
            case 100000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_puzzle_bg";
            }
            break;
            case 1630000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_pose";
            }
            break;

            case 1640000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_music";
            }
            break;

            case 200000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_filter";
            }
            break;
            case 1000000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_status";
            }
            break;
            case 1500000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_frame";
            }
            break;
            case 700000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_story_template";
            }
            break;
            case 1600000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_spiral";
            }
            break;
            case 1610000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_spiral";
            }
            break;
            case 1620000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_spiral";
            }
            break;
            case 800000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_cut";
            }
            break;

            case 1100000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_face_swap";
            }
            break;
            case 900000: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_sticker";
            }
            break;

            // Unknown types resolve to the same folder as 800000.
            default: {
                paths = StoreResourcePaths.getStoreRootPath(context) + File.separator +
                        "picku_cut";
            }
            break;
        }

        return  paths;
    }
}
