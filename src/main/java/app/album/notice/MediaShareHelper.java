/*
 * Gives a summary of a photo's details from MediaDataManager, offers a picture to other apps
 * through an ATTACH_DATA chooser, and renames a file by copying it beside the original and then
 * deleting the original. After a rename, the new path goes to MediaScannerConnection. Its
 * completion listener forwards to the ScanCallback held in the callback field, if one has been
 * set. The constructor's context is used for the copy and delete steps, while scanning uses the
 * application context.
 */
package app.album.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.common.util.AppInfoFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.album.model.Picture;
import app.camera.DateLocale;
import app.ui.page.camera.storage.StorageUtils;
import app.gallery.media.FileDialogUtils;

public class MediaShareHelper {
  /**
   * Stays null until a caller assigns it, and the listener checks for null before each call.
   */
  public ScanCallback callback = null;
  public Context context = null;
  /**
   * MediaScannerConnection calls this once for each scanned path, so a batch of several paths
   * reaches the callback several times.
   */
  public MediaScannerConnection.OnScanCompletedListener listener = new MediaScannerConnection.OnScanCompletedListener() {
    @Override
    public void onScanCompleted(String path, Uri uri) {
      if (MediaShareHelper.getCallback(MediaShareHelper.this) != null) {
        MediaShareHelper.getCallback(MediaShareHelper.this).onScanComplete();
      }
    }
  };

  public MediaShareHelper(Context context) {
    setContext(context);
  }

  /**
   * Returns an empty list when MediaDataManager has no picture for the path, otherwise five entries in a
   * fixed order.
   */
  public static ArrayList<String> getPhotoInfo(Context context, String path) {
    ArrayList info = new ArrayList();
    Picture picture = MediaDataManager.getInstance().getPicture(path);
    if (picture != null) {
      info.add(picture.displayName);
      // Width and height are joined with an asterisk, so a 4000 by 3000 picture gives "4000*3000".
      info.add(new SimpleDateFormat("MMM dd, yyyy", DateLocale.getLocale()).format(picture.getDate()));
      info.add(picture.getWidth() + "*" + picture.getHeight());
      info.add(picture.getSize() / 1024L + "KB");
      info.add(picture.getPath());
    }
    return info;
  }

  public static void shareImage(Picture picture, Activity activity, int id) {
    // Appends the MediaStore id to the external images URI, so id 42 becomes that content URI
    // followed by "/42".
    Uri objUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(picture.getId())).build();
    String str = picture.getMimeType();
    Intent intent = new Intent("android.intent.action.ATTACH_DATA").setDataAndType(objUri, str);
    // Lets the app chosen from the chooser read the content URI without holding storage permission
    // itself.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putExtra("mimeType", intent.getType());
    Intent chooser = Intent.createChooser(intent, activity.getString(id));
    activity.startActivity(chooser);
  }

  public static ScanCallback getCallback(MediaShareHelper helper) {
    return helper.callback;
  }

  // Copies the file under the new name next to the original, deletes the original and rescans the new path.
  public final boolean saveCopy(String path, String newName) {
    // The slash index splits the path into its folder prefix, which keeps the trailing slash, and
    // the old file name.
    int lastSlash = path.lastIndexOf("/");
    boolean result = true;
    boolean success = false;
    if ((lastSlash != -1) && (!newName.isEmpty())) {
      ArrayList<String> paths = new ArrayList<>();
      String pathPre = path.substring(0, lastSlash + 1);
      String newPath;
      // A name with no dot gets ".jpg", so "/sdcard/DCIM/a.png" with newName "b" becomes
      // "/sdcard/DCIM/b.jpg", while "b.png" is kept as given.
      if (newName.indexOf(".") != -1) {
        newPath = pathPre + newName;
      } else {
        newPath = pathPre + newName + ".jpg";
      }
      paths.add(newPath);
      try {
        boolean copied = StorageUtils.copyEntry(this.context, path, newPath);
        // The original is deleted only after the copy succeeds. Any exception from either step
        // leaves success false.
        success = copied ? StorageUtils.deleteFileOrDocument(this.context, path) : copied;
      }
      catch (Exception ignored) {
      }
      if (success) {
        // Only the new path is scanned; the original is dropped from FileDialogUtils instead.
        FileDialogUtils.removeFile(this.context, path);
        scanFiles(paths);
      } else {
        result = success;
      }
    } else {
      result = false;
    }
    return result;
  }

  public boolean saveAs(String path, String newName) {
    return saveCopy(path, newName);
  }

  public final void scanFiles(ArrayList<String> paths) {
    if (paths.size() > 0) {
      String[] arrayOfString = paths.toArray(new String[paths.size()]);
      // A null MIME-type array lets the scanner infer each type from the file extension.
      MediaScannerConnection.scanFile(AppInfoFacade.getApplication(), arrayOfString, null, this.listener);
    }
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public static abstract interface ScanCallback {
    public abstract void onScanComplete();
  }
}
