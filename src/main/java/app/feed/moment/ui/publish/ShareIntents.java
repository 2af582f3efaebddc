/*
 * Builds and fires an Android ACTION_SEND share for text, a media link or local image files, aimed
 * either at one chosen app or at the system chooser. share picks exactly one fill method: the
 * target activity is checked first, then the text-only flag, then a given media Uri, and
 * fillIntent is the fallback. Each fill method changes and returns the same Intent it receives.
 * Local paths become Uris through toUri or, on some API levels, through the MediaStore. The
 * Builder collects the arguments and forwards them to share, and shareAsText turns its flag on for
 * one call only.
 */
package app.feed.moment.ui.publish;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.camera.ApiLevel;
import app.ui.page.camera.storage.StorageUtils;
import app.share.launch.ShareAppInfo;
import com.lanvorio.mmcameracts.R;

public class ShareIntents {


    /**
     * Returns true once startActivity returns. Any exception thrown while filling or launching,
     * including a missing target activity or a file the FileProvider rejects, is caught and
     * reported as false, so callers learn nothing about the cause.
     */
    public static boolean share(Context context, @Nullable ShareAppInfo appInfo, @Nullable String text, @Nullable Uri mediaUri, @Nullable List<String> imageFiles, boolean shareAsText) {
        try {
            Intent intent = new Intent();

            String pkgName = null;
            if (appInfo != null) {
                // With an app chosen, the component, package and action pin the intent to that
                // single activity. With none, no component is set and the chooser at the end lets
                // the user pick.
                ComponentName componentName = new ComponentName(appInfo.getPackageName(), appInfo.getLauncherName());
                intent.setComponent(componentName);
                pkgName = appInfo.getPackageName();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage(pkgName);
            }

            // Branch order matters. The timeline activity of this hard-coded package is matched
            // before shareAsText, so it gets an image intent even when text-only sharing was asked
            // for. Its image-sharing activity is reached only when shareAsText is false.
            if (appInfo != null && "com.tencent.mm".equals(appInfo.getPackageName()) && "com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getLauncherName())) {
                fillTimelineIntent(context, text, imageFiles, intent);
            } else if (shareAsText) {
                fillTextIntent(text, intent);
            } else if (appInfo != null && "com.tencent.mm".equals(appInfo.getPackageName()) && "com.tencent.mm.ui.tools.ShareImgUI".equals(appInfo.getLauncherName())) {
                fillImagesIntent(context, text, imageFiles, intent);
            } else if (mediaUri != null) {
                fillUriIntent(context, pkgName, text, mediaUri, imageFiles, intent);
            } else {
                fillIntent(context, pkgName, text, imageFiles, intent);
            }
            if (appInfo != null) {
                context.startActivity(intent);
            } else {
                // The chooser title comes from the share string resource.
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Attaches at most one image as EXTRA_STREAM, plus the text under a custom key. A null
     * imageFiles list throws here, and share then reports false.
     */
    public static Intent fillTimelineIntent(Context context, @Nullable String text, @Nullable List<String> imageFiles, @NonNull Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        Uri mediaUri = null;
        Iterator<String> iterator = imageFiles.iterator();

        // Only the first existing file is shared
        while (iterator.hasNext()) {
            String imageFile = iterator.next();
            File file = new File(imageFile);
            if (file.exists()) {
                // API 25 and above use toUri, while releases below API 24 fall through to a raw
                // file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    mediaUri = toUri(context, file);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    // On API 24 the image is inserted into the MediaStore to obtain a content Uri
                    try {
                        // insertImage can return null, and parsing it then throws; the exception
                        // is rethrown, so share returns false.
                        mediaUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    mediaUri = Uri.fromFile(file);
                }
                // Stopping here means later files are skipped. If no file exists, the stream extra
                // is put as null.
                break;
            }
        }

        intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setType("image/*");
        intent.putExtra("Kdescription", text);
        return intent;
    }

    /**
     * Converts every existing file to a Uri the same way as fillTimelineIntent, but places only
     * the first one, when there is any, in EXTRA_STREAM. Missing paths are skipped silently.
     */
    public static Intent fillImagesIntent(Context context, @Nullable String text, @Nullable List<String> imageFiles, @NonNull Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        ArrayList<Uri> uris = new ArrayList();

        Iterator<String> iterator = imageFiles.iterator();

        while (iterator.hasNext()) {
            String imageFile = iterator.next();
            File file = new File(imageFile);
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    uris.add(toUri(context, file));
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    try {
                        uris.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null)));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                } else {
                    uris.add(Uri.fromFile(file));
                }
            }
        }
        if (uris.size() > 0) {
            intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        // Text goes under both EXTRA_TEXT and the custom content key only when it is non-empty, so
        // a null or empty caption adds no extras.
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
        }
        return intent;
    }

    public static Intent fillUriIntent(Context context, @Nullable String packageName, @Nullable String text, Uri mediaUri, @Nullable List<String> imageFiles, @NonNull Intent intent) {
        String app_name = context.getResources().getString(R.string.app_name);
        intent.setAction(Intent.ACTION_SEND);
        if (text == null) {
            text = "";
        }
        if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName)) {
            if (imageFiles != null && imageFiles.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                File file = new File(imageFiles.get(0));
                if (file.exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM, toUri(context, file));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, app_name);
            intent.putExtra(Intent.EXTRA_TEXT, text + mediaUri);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text + mediaUri);
        }
        // These two extras are put for every target and carry the same combined string.
        intent.putExtra("sms_body", text + mediaUri);
        intent.putExtra("content", text + mediaUri);
        return intent;
    }

    /**
     * Puts the same text under the standard key and three custom keys, so receivers that read any
     * of them see it.
     */
    public static Intent fillTextIntent(@Nullable String text, @NonNull Intent intent) {
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("sms_body", text);
        intent.putExtra("content", text);
        intent.putExtra("Kdescription", text);
        return intent;
    }

    public static Intent fillIntent(Context context, @Nullable String packageName, @Nullable String text, @Nullable List<String> imageFiles, @NonNull Intent intent) {
        String app_name = context.getResources().getString(R.string.app_name);
        if (imageFiles != null && imageFiles.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            File file = new File(imageFiles.get(0));
            if (file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, toUri(context, file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setType("image/*");
        } else if (imageFiles != null && imageFiles.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            ArrayList<Uri> uris = new ArrayList();
            Iterator<String> iterator = imageFiles.iterator();

            while (iterator.hasNext()) {
                String imageFile = iterator.next();
                File file = new File(imageFile);
                if (file.exists()) {
                    uris.add(toUri(context, file));
                }
            }

            // The list may be empty when none of the paths exist.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else if (text != null) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
            intent.setType("text/plain");
        }

        // Runs after the file branches, so a caption also rides along with images. For the matched
        // package a subject taken from app_name is added as well.
        if (!TextUtils.isEmpty(packageName) && "com.whatsapp".contains(packageName) && !TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, app_name);
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra("content", text);
        }

        return intent;
    }

    /**
     * Chooses the Uri scheme from the ApiLevel flags: a FileProvider content Uri whose authority
     * is the app package plus ".fileprovider", then a StorageUtils Uri, else a plain file Uri. The
     * FileProvider authority must match a provider the app declares, or getUriForFile throws.
     */
    public static Uri toUri(Context context, File file) {
        if (ApiLevel.useFileProvider) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return ApiLevel.useMediaDocument ? StorageUtils.getFileUri(context, file) : Uri.fromFile(file);
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public Context context;
        public ShareAppInfo appInfo;
        public Uri uri;
        public String text;

        public List<String> files;
        public boolean asText;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Skips null, empty and duplicate paths. The list is created on the first call even when
         * the path is skipped, so files becomes non-null and empty, which sends fillIntent down
         * its text branch.
         */
        public Builder addFile(String file) {
            if (files == null) {
                files = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(file) && !files.contains(file)) {
                files.add(file);
            }
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * The boolean result of share is dropped, so a failed launch is not visible to the
         * builder's caller.
         */
        public void share() {
            ShareIntents.share(context, appInfo, text, uri, files, asText);
        }

        public Builder setAppInfo(ShareAppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * The flag is reset after sharing, so a later share() on the same builder sends files or
         * the media Uri again instead of plain text.
         */
        public void shareAsText() {
            asText = true;
            share();
            asText = false;
        }
    }
}
