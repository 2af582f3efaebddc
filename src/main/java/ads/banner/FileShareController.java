/*
 * Turns album actions from the AdActions interface into dialogs, saves and share launches. A
 * rename runs from the name dialog through saveWithName and saveAndNotify to
 * MediaShareHelper.saveAs. Sharing goes through ShareLauncher or ShareHelper, and download shares
 * a Picture found in MediaDataManager. Results go back through the caller's Handler: message 3
 * carries the new path after a save, and message 0 arrives 1500 ms after the confirm dialog is
 * accepted. The progress dialog is stored and found under one fragment tag, so close and showToast
 * act only once showConfirmDialog's confirm has shown it. The class has no fields, so parceling it
 * writes a single int.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import app.lazyload.common.toast.ToastUtils;
import app.camera.core.ShareHelper;
import app.camera.core.StringDecoder;
import app.share.launch.ShareLauncher;
import app.camera.ClickGuard;
import app.config5.CameraShareConfig;
import app.photo.ui.dialog.SimpleDialogFragment;
import app.album.notice.MediaShareHelper;
import app.album.notice.MediaDataManager;
import app.base.core.util.media.ui.FileNameDialog;
import app.base.core.util.media.ui.ListDialog;
import ad.view.banner.ProgressDialogFragment;
import app.album.model.AdActions;
import app.album.model.Picture;

/**
 * 文件分享管理类
 */
public final class FileShareController implements AdActions, Parcelable
{
  /**
   * Recreates instances for Parcelable; with no fields to restore, each unparceled object is a new
   * controller that behaves like the one written.
   */
  public static final Parcelable.Creator<FileShareController> CREATOR =
      new Parcelable.Creator<FileShareController>()
      {
        @Override
        public final FileShareController[] newArray(int size)
        {
          return new FileShareController[size];
        }

        @Override
        public final FileShareController createFromParcel(final Parcel parcel)
        {
          // Reads the int written by writeToParcel so later data in the parcel stays aligned; its
          // value is ignored.
          parcel.readInt();
          return new FileShareController();
        }
      };

  /**
   * 按名保存
   */
  public static final void saveWithName(Context context, FileShareController fileShareController, String path, Handler messageHandler, String name)
  {
    // 去除首尾空白字符
    int end = name.length() - 1;
    // Trims by hand: start moves forward past characters <= ' ' (spaces and control characters),
    // then end moves back. For example "  a.jpg " gives start 2 and end 6, so subSequence(2, 7) is
    // "a.jpg".
    int start = 0;
    boolean startFound = false;
    while (start <= end) {
      boolean isBlank = name.charAt(!startFound ? start : end) <= ' ';
      if (!startFound) {
        if (!isBlank) {
          startFound = true;
        } else {
          ++start;
        }
      } else {
        if (!isBlank) {
          break;
        }
        --end;
      }
    }

    String trimmedName = name.subSequence(start, end + 1).toString();
    // An all-blank name pushes start past end, for example "   " ends with start 3 and end 2. The
    // result is empty, so only a toast is shown and nothing is saved.
    if (trimmedName.length() == 0) {
      ToastUtils.show(context, context.getString(R.string.xq) + trimmedName, 1);
    } else {
      // The incoming path becomes oldName in saveAndNotify, which keeps its leading part when it
      // builds the new path.
      fileShareController.saveAndNotify(context, trimmedName, path, messageHandler);
    }

  }

  /**
   * 显示保存对话框
   */
  @Override
  public void openDeepLink(final Context context, final String fileName, final Handler messageHandler)
  {
    (new FileNameDialog(context, R.style.c,
        name -> saveWithName(context, this, fileName, messageHandler, name),
        context.getString(R.string.xy))).show();
  }

  /**
   * 显示确认对话框
   */
  @Override
  public void openUrl(Context context, String msg, final Handler messageHandler)
  {
    // The dialog needs the support fragment manager, so any context other than a FragmentActivity
    // makes this call do nothing.
    FragmentActivity activity = null;
    if (context instanceof FragmentActivity) {
      activity = (FragmentActivity)context;
    }

    if (activity == null) {
      return;
    }
    showConfirmDialog(activity, messageHandler);
  }

  /**
   * 分享文件
   */
  @Override
  public void share(Context context, String filePath)
  {
    // If ClickGuard refuses the tap, the call returns before anything is shared.
    if (!ClickGuard.isAllowed()) {
      return;
    }
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity)context;
    }

    if (activity == null) {
      return;
    }

    if (filePath.length() == 0) {
      return;
    }

    // ShareLauncher takes a list, so the single path is wrapped in one. A config message looked up
    // by key is passed along with it.
    ArrayList<String> paths = new ArrayList<>();
    paths.add(filePath);
    String value = CameraShareConfig.getInstance().getMessage(StringDecoder.decode("BgtVOQgTE2YxCBULUDkyEQteMA=="));
    // 20000 is the request code the share screen answers with.
    ShareLauncher.start(activity, paths, true, value, 20000);
  }

  /**
   * 显示确认对话框
   */
  public final void showConfirmDialog(final FragmentActivity activity, final Handler messageHandler)
  {
    // show() commits this transaction, so it is used only for the confirm dialog. The confirm
    // callback begins a fresh transaction of its own.
    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

    String title = activity.getString(R.string.qu);
    String msg = activity.getString(R.string.qr);
    String cancel = activity.getString(R.string.avc);
    String confirm = activity.getString(R.string.a9e);
    SimpleDialogFragment simpleDialogFragment = SimpleDialogFragment.newInstance(activity, title, msg, 8, confirm, cancel, true, true);
    simpleDialogFragment.setListener(new SimpleDialogFragment.ActionListener()
    {
      @Override
      public void onEnable(int which)
      {
        // On confirm, the progress dialog is shown under the tag that close and showToast look up.
        // The handler then gets empty message 0 after 1500 ms, and it decides what happens next.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(activity.getResources().getString(R.string.r0), false);
        progressDialogFragment.show(fragmentTransaction, StringDecoder.decode("AA5VOgwFA1cyCQgLVToK"));
        progressDialogFragment.stopProgress();
        messageHandler.sendEmptyMessageDelayed(0, 1500L);
      }

      @Override
      public void onCancel(int which)
      {
      }
    });
    simpleDialogFragment.show(fragmentTransaction, StringDecoder.decode("BQ9VMBkEDlA0AQ4N"));
  }

  /**
   * 关闭对话框
   */
  @Override
  public void close(Context context)
  {
    FragmentActivity activity = null;
    if (context instanceof FragmentActivity) {
      activity = (FragmentActivity)context;
    }

    if (activity == null) {
      return;
    }

    ProgressDialogFragment progressDialogFragment = null;
    // The fragment is found by the tag used in onEnable. If no fragment has that tag, or it is not
    // a ProgressDialogFragment, the call does nothing.
    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("AA5VOgwFA1cyCQgLVToK"));
    if (fragment instanceof ProgressDialogFragment) {
      progressDialogFragment = (ProgressDialogFragment)fragment;
    }

    if (progressDialogFragment == null) {
      return;
    }

    progressDialogFragment.dismiss();
  }

  /**
   * 更新进度
   */
  @Override
  public void showToast(Context context, String progressMsg)
  {
    FragmentActivity activity = null;
    if (context instanceof FragmentActivity) {
      activity = (FragmentActivity)context;
    }

    if (activity == null) {
      return;
    }

    ProgressDialogFragment progressDialogFragment = null;
    // Uses the same tag lookup as close. The text replaces the progress dialog's title, and no
    // toast is shown.
    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("AA5VOgwFA1cyCQgLVToK"));
    if (fragment instanceof ProgressDialogFragment) {
      progressDialogFragment = (ProgressDialogFragment)fragment;
    }

    if (progressDialogFragment == null) {
      return;
    }

    progressDialogFragment.updateTitle(progressMsg);
  }

  /**
   * 分享文件
   */
  @Override
  public void track(Context context, String filePath, String path, int type)
  {
    // Applies the same guards as share, then gives the share type, file, a keyed string and the
    // extra path to ShareHelper.
    if (!ClickGuard.isAllowed()) {
      return;
    }
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity)context;
    }

    if (activity == null) {
      return;
    }

    if (filePath.length() == 0) {
      return;
    }

    ShareHelper.shareFromActivity(activity, type, filePath, StringDecoder.decode("BgtVOQgTE2YxCBULUDkyEQteMA=="), path);
  }

  /**
   * 显示文件列表
   */
  @Override
  public void install(Context context, String filePath)
  {
    if (filePath.length() == 0) {
      return;
    }

    // The ListDialog opens only for a non-null, non-empty result, so an empty list shows nothing.
    ArrayList<String> files = MediaShareHelper.getPhotoInfo(context, filePath);
    if (files != null && files.size() > 0) {
      ListDialog dialog = new ListDialog(context, files, R.style.c);
      dialog.setListener(FileShareController::onFileClick);
      dialog.show();
    }
  }

  /**
   * 保存并通知
   */
  public final void saveAndNotify(Context context, String newName, String oldName, Handler messageHandler)
  {
    // An empty oldName ends the call before any save, toast or message.
    boolean bool = false;
    if (oldName.length() == 0) {
      bool = true;
    }

    if (bool) {
      return;
    }

    // Searches backward from the last character for a decoded string. If it is not found, index is
    // -1 and nothing happens, not even a toast.
    int index = StringsKt.lastIndexOf(oldName, StringDecoder.decode("Tg=="), oldName.length() - 1, false);
    if (index > -1) {
      String sub = oldName.substring(0, index + 1);
      // The path for the handler is the prefix up to and including the match, then newName, then a
      // decoded suffix. It is built first but sent only if saveAs succeeds.
      String msg = sub + newName + StringDecoder.decode("TwBJMg==");
      MediaShareHelper helper = new MediaShareHelper(context);

      if (helper.saveAs(oldName, newName)) {
        ToastUtils.show(context, context.getString(R.string.y0), 1);
        Message message = Message.obtain();
        // what = 3 tells the handler a save succeeded, and obj holds the new path.
        message.what = 3;
        message.obj = msg;
        messageHandler.sendMessage(message);
      } else {
        ToastUtils.show(context, context.getString(R.string.xz), 1);
      }
    }
  }

  /**
   * 显示图片
   */
  @Override
  public void download(Context context, String path)
  {
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity)context;
    }

    if (activity == null) {
      return;
    }

    if (path.length() == 0) {
      return;
    }

    // If MediaDataManager has no Picture for this path, the call returns without sharing.
    Picture picture = MediaDataManager.getInstance().getPicture(path);
    if (picture == null) {
      return;
    }

    MediaShareHelper.shareImage(picture, activity, R.string.y1);
  }

  public static final void onFileClick(View view)
  {
  }

  @Override
  public int describeContents()
  {
    // Nothing written holds file descriptors, so the content flags are 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // createFromParcel reads this one int and discards it. Writing more here would need matching
    // reads there.
    dest.writeInt(1);
  }
}
