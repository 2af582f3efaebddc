/*
 * Saves editor templates into a "cut_template" cache folder and lists the ones already saved.
 * getCacheDir and ensureDir pick and create the folder, where DeviceUtils.useExternalStorage
 * decides between internal files and external storage. saveTemplate writes preview.jpg into a
 * template folder and puts config.json and the layer images in a "template" staging subfolder.
 * zipFolder and zipRecursive then pack that subfolder into template.zip, and deleteFile removes
 * it. listTemplates accepts a subfolder only when it holds both preview.jpg and template.zip,
 * which is exactly what saveTemplate leaves behind.
 */
package app.ui.page.editor.camera;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.editor.layer.PhotoLayer;
import app.editor.layer.StickerLayer;
import app.sticker.export.TemplateItem;
import app.sticker.export.TemplateSpec;
import app.camera.menu.DeviceUtils;
import util.BitmapUtils;
import app.main.core.ui.camera.model.list.common.ListItem;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class RId {
    /**
     * Shared instance; the recursive helpers and the layer saves in saveTemplate are called
     * through it.
     */
    public static final AdConfigProxy Companion = new AdConfigProxy();

    public static final class AdConfigProxy {
        public AdConfigProxy() {
        }

        // Bit 8 of the mask means the format was not given and falls back to WEBP.
        public static void saveBitmapFile$default(AdConfigProxy adConfigProxy, String dirPath, Bitmap bitmap, String name, Bitmap.CompressFormat format, int mask, Object unused) {
            if ((mask & 8) != 0) {
                format = Bitmap.CompressFormat.WEBP;
            }
            adConfigProxy.saveBitmapFile(dirPath, bitmap, name, format);
        }

        @SuppressLint("SimpleDateFormat")
        public final String getTimeStamp() {
            // Has no year and only whole seconds, and uses SimpleDateFormat's default locale and
            // time zone.
            String format = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
            return format;
        }

        /**
         * Returns null for a null path or for unmounted external storage. Otherwise it creates any
         * missing folders, parents included, and returns the absolute path.
         */
        public final String ensureDir(String path) {
            if (path == null) {
                return null;
            }
            // When external storage is selected, any path is refused while it is unmounted.
            if (!DeviceUtils.useExternalStorage() || "mounted".equals(Environment.getExternalStorageState())) {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            }
            return null;
        }

        public final String newTemplateId() {
            // Gives "template-MM-dd HH:mm:ss". listTemplates later uses the text after the last
            // dash, "dd HH:mm:ss", as the title.
            return "template-" + getTimeStamp();
        }

        /**
         * Returns null only when external storage is selected but not mounted, or has no cache
         * folder; internal storage never depends on mount state.
         */
        public final String getCacheDir(String dir) {
            String path;
            if (!DeviceUtils.useExternalStorage()) {
                // Internal storage uses the app files folder plus dir, whatever the mount state.
                return AppInfoFacade.getApplication().getFilesDir().getPath() + File.separator + dir;
            } else if (!"mounted".equals(Environment.getExternalStorageState())) {
                return null;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    StringBuilder sb = new StringBuilder();
                    File externalCacheDir = AppInfoFacade.getApplication().getExternalCacheDir();
                    // On API 29 and later a missing external cache dir yields a null result.
                    if (externalCacheDir == null) {
                        return null;
                    }
                    sb.append(externalCacheDir.getPath());
                    sb.append(File.separator);
                    sb.append(dir);
                    path = sb.toString();
                } else {
                    // Below API 29, dir sits directly under the external storage root rather than
                    // in the app cache.
                    path = Environment.getExternalStorageDirectory().getPath() + File.separator + dir;
                }
                return path;
            }
        }

        /**
         * Does nothing if any argument is null. The content is written as UTF-8 and replaces any
         * earlier text.
         */
        public final void writeFile(String dirPath, String fileName, String content) {
            if (dirPath == null || fileName == null || content == null) {
                return;
            }
            String filePath = "" + dirPath + File.separator + fileName;
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    // If createNewFile returns false or throws, nothing is written.
                    if (file.createNewFile()) {
                        FilesKt.writeText(file, content, Charsets.UTF_8);
                    }
                } catch (IOException e) {
                }
            } else {
                FilesKt.writeText(file, content, Charsets.UTF_8);
            }
        }

        /**
         * Does nothing if any argument is null. An existing file is deleted first, so the new
         * image takes its place.
         */
        public final void saveBitmapFile(String dirPath, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
            if (dirPath == null || name == null || bitmap == null) {
                return;
            }
            File file = new File("" + dirPath + File.separator + name);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Quality 80 applies to lossy formats; PNG ignores it. The stream is always closed.
                try {
                    // The stream is flushed only when compress reports success. A failed compress
                    // can leave an empty or partial file.
                    if (bitmap.compress(format, 80, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                } finally {
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        public final void zipFolder(String srcFolder, String destFileName) {
            if (srcFolder == null || destFileName == null) {
                return;
            }
            try {
                // ".zip" is appended here. Passing "/c/template_7/template" produces
                // "/c/template_7/template.zip".
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(new File(destFileName + ".zip")));
                File file = new File(srcFolder);
                String parent = file.getParent();
                // The base path is the parent folder plus a trailing separator. A source with no
                // parent yields null, so zipRecursive adds nothing and the archive is empty.
                zipRecursive(parent == null ? null : parent + File.separator, file.getName(), zipOutputStream);
                // finish and close run only on success; an exception skips both.
                zipOutputStream.finish();
                zipOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Children are always deleted recursively. isDelete only decides whether path itself is
         * then removed.
         */
        public final void deleteFile(String path, boolean isDelete) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File str : listFiles) {
                            String absolutePath;
                            // A null child becomes "", which the isEmpty check turns into an
                            // immediate return.
                            if (str == null || (absolutePath = str.getAbsolutePath()) == null) {
                                absolutePath = "";
                            }
                            Companion.deleteFile(absolutePath, true);
                        }
                    }
                }
                if (isDelete) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A directory is only removed once it is empty.
                        File[] listFiles2 = file.listFiles();
                        boolean hasChildren = true;
                        if (listFiles2 == null || listFiles2.length == 0) {
                            hasChildren = false;
                        }
                        if (!hasChildren) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Each entry is named by its own name only, not by the folders above it. For
         * "/c/t/template" holding "config.json", the child call gets basePath "/c/t/template/" and
         * name "config.json", so the entry is "config.json". A top folder that has files gets no
         * entry of its own.
         */
        public final void zipRecursive(String basePath, String name, ZipOutputStream zipOutputStream) {
            if (zipOutputStream == null || basePath == null || name == null) {
                return;
            }
            try {
                File file = new File(basePath + name);
                if (file.isFile()) {
                    ZipEntry zipEntry = new ZipEntry(name);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        zipOutputStream.putNextEntry(zipEntry);
                        byte[] buffer = new byte[2048];
                        // The file is copied in 2048-byte chunks until read returns -1.
                        for (int read = fileInputStream.read(buffer); read != -1; read = fileInputStream.read(buffer)) {
                            zipOutputStream.write(buffer, 0, read);
                        }
                        zipOutputStream.closeEntry();
                    } finally {
                        fileInputStream.close();
                    }
                    return;
                }
                String[] list = file.list();
                // Empty or unreadable directories get an entry of their own.
                if (list == null || list.length == 0) {
                    ZipEntry zipEntry2 = new ZipEntry(name + File.separator);
                    zipOutputStream.putNextEntry(zipEntry2);
                    zipOutputStream.closeEntry();
                }
                // An unreadable folder (list is null) keeps only the entry added above.
                if (list == null) {
                    return;
                }
                for (String child : list) {
                    Companion.zipRecursive(basePath + name + File.separator, child, zipOutputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the cache folder is unavailable or missing. Otherwise the list may be
         * empty, and it holds only subfolders containing both preview.jpg and template.zip.
         */
        public final List<TemplateItem> listTemplates() {
            String cacheDir = getCacheDir("cut_template");
            if (cacheDir == null) {
                return null;
            }
            File file = new File(cacheDir);
            if (file.exists() && file.isDirectory()) {
                File[] listFiles2 = file.listFiles();
                ArrayList arrayList = new ArrayList();
                if (listFiles2 != null) {
                    for (File file2 : listFiles2) {
                        if (file2 != null && file2.isDirectory()) {
                            String previewPath = file2.getAbsolutePath() + File.separator + "preview.jpg";
                            String zipPath = "" + file2.getAbsolutePath() + File.separator + "template.zip";
                            if (new File(previewPath).exists() && new File(zipPath).exists()) {
                                TemplateItem templateItem = new TemplateItem();
                                String path = file2.getPath();
                                // The title is whatever follows the last dash of the folder path.
                                if (path.contains("-")) {
                                    // The whole path is searched, so a dash in a parent folder
                                    // also counts. A folder named "template_42" under a dash-free
                                    // path gets no title.
                                    String substring = path.substring(path.lastIndexOf("-") + 1);
                                    templateItem.setTitle(substring);
                                }
                                templateItem.setPreview(previewPath);
                                templateItem.setFilePath(zipPath);
                                arrayList.add(templateItem);
                            }
                        }
                    }
                }
                try {
                    // Reverses the order listFiles returned. If reverse throws, the list is
                    // returned unreversed.
                    CollectionsKt.reverse(arrayList);
                } catch (Exception e) {
                }
                return arrayList;
            }
            return null;
        }

        /**
         * Call order matters: preview first, then staging files, then zip, then staging cleanup.
         * The result is the pair of files that listTemplates looks for.
         */
        public final void saveTemplate(TemplateSpec spec, boolean forCut) {
            String templatePath;
            if (spec == null) {
                return;
            }
            String ensureDir = ensureDir(getCacheDir("cut_template"));
            if (ensureDir == null) {
                return;
            }
            boolean useExternalStorage = DeviceUtils.useExternalStorage();
            String baseDir = ensureDir + File.separator;
            if (!useExternalStorage) {
                ListItem item = spec.item;
                // On internal storage the folder is keyed by the item id, or by the current millis
                // when there is no item. Saving the same item again reuses its folder.
                templatePath = item == null ? templateDir(String.valueOf(System.currentTimeMillis())) : templateDir(item.getId());
            } else {
                // On external storage each call makes a new timestamped folder.
                templatePath = ensureDir(baseDir + newTemplateId());
            }
            // Set before any writing, and it matches the archive that zipFolder creates below.
            spec.zipPath = templatePath == null ? null : templatePath + File.separator + "template.zip";
            if (!useExternalStorage) {
                // Clears the files in the reused internal folder so the old preview and zip are
                // replaced. File.delete does not remove a non-empty subfolder.
                File[] listFiles = new File(templatePath == null ? "" : templatePath).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file != null) {
                            file.delete();
                        }
                    }
                }
            }
            String ensureDir2 = ensureDir("" + templatePath + File.separator + "template");
            // The preview goes next to the staging folder, not inside it, so it is not zipped and
            // it survives the cleanup below.
            saveBitmapFile(templatePath, spec.outputBitmap, "preview.jpg", Bitmap.CompressFormat.JPEG);
            writeFile(ensureDir2, "config.json", spec.json);
            PhotoLayer photo = spec.background;
            // A mask of 8 saves as WEBP. A missing background gives a null bitmap or name, and
            // saveBitmapFile then skips it.
            saveBitmapFile$default(this, ensureDir2, photo == null ? null : photo.bitmap, photo == null ? null : photo.name, null, 8, null);
            if (spec.background != null && spec.background.masks != null) {
                for (StickerLayer stickerLayer : spec.background.masks) {
                    saveBitmapFile$default(Companion, ensureDir2, stickerLayer == null ? null : stickerLayer.bitmap, stickerLayer == null ? null : stickerLayer.name, null, 8, null);
                }
            }
            if (spec.tags != null) {
                for (StickerLayer stickerLayer2 : spec.tags) {
                    if (stickerLayer2.masks != null) {
                        for (StickerLayer stickerLayer3 : stickerLayer2.masks) {
                            saveBitmapFile$default(Companion, ensureDir2, stickerLayer3 == null ? null : stickerLayer3.bitmap, stickerLayer3 == null ? null : stickerLayer3.name, null, 8, null);
                        }
                    }
                    // When saving for cut, a type-1 sticker is saved after tinting with the app
                    // color resource instead of with its own pixels.
                    if (forCut && stickerLayer2.item.type == 1) {
                        int color = ContextCompat.getColor(AppInfoFacade.getApplication(), R.color.jf);
                        Bitmap bitmap = stickerLayer2 == null ? null : stickerLayer2.bitmap;
                        Bitmap tinted = BitmapUtils.tint(bitmap, color);
                        String name = stickerLayer2 == null ? null : stickerLayer2.name;
                        saveBitmapFile$default(Companion, ensureDir2, tinted, name, null, 8, null);
                    } else {
                        saveBitmapFile$default(Companion, ensureDir2, stickerLayer2 == null ? null : stickerLayer2.bitmap, stickerLayer2 == null ? null : stickerLayer2.name, null, 8, null);
                    }
                }
            }
            // Produces templatePath/template.zip from the staging folder.
            zipFolder(ensureDir2, "" + templatePath + File.separator + "template");
            // Removes the staging files and then the empty folder.
            deleteFile(ensureDir2, true);
        }

        /**
         * Turns id "42" into "<cache>/cut_template/template_42". Only cut_template is created
         * here; the result is null when the cache folder is unavailable.
         */
        public final String templateDir(String templateId) {
            String ensureDir = ensureDir(getCacheDir("cut_template"));
            String templateBase = ensureDir == null ? null : ensureDir + File.separator + "template";
            return templateBase == null ? null : templateBase + "_" + templateId;
        }
    }
}
