/*
 * Finds the activities that accept image or plain-text share intents and orders them so apps from
 * the preferred package list come first, in list order, followed by all others in query order.
 * init must run first: it keeps the application context that the getters use for lazy refresh and
 * fills the preferred list that the ordering depends on. refresh stores three lists on the
 * singleton instance and queries each one only while it is null or empty, so a non-empty list is
 * never rebuilt.
 */
package app.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.share.launch.ShareAppInfo;

public class ShareTargets {

  public static final ShareTargets instance = new ShareTargets();
  public static ArrayList<String> preferredPackages = new ArrayList();//偏好的apps
  /**
   * loadPreferred copies these defaults into preferredPackages; the list is filled by an instance
   * initializer block.
   */
  public static final ArrayList<String> DEFAULT_PACKAGES = new ArrayList<String>() {
    {
      add("com.tencent.mm");
      add("com.tencent.tim");
      add("com.sina.weibo");
      add("com.tencent.mobileqq");
      add("com.tencent.mobileqqi");
    }
  };

  public static Context appContext;
  public ArrayList<ShareAppInfo> sendApps = null;
  public ArrayList<ShareAppInfo> sendMultipleApps = null;
  public ArrayList<ShareAppInfo> textApps = null;
  /**
   * Guards only the final reads in the getters; refresh assigns the lists without it.
   */
  public final Object lock = new Object();

  public static ArrayList<ShareAppInfo> queryImageShareApps(Context context, boolean send) {
    PackageManager pm = context.getPackageManager();
    ArrayList<ShareAppInfo> result = new ArrayList();
    Intent intent;
    // send selects ACTION_SEND for a single image; otherwise the query uses ACTION_SEND_MULTIPLE.
    if (send) {
      intent = new Intent(Intent.ACTION_SEND, null);
    } else {
      intent = new Intent(Intent.ACTION_SEND_MULTIPLE, null);
    }
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setType("image/*");

    List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    ArrayList<ShareAppInfo> betters = new ArrayList();
    ArrayList<ShareAppInfo> others = new ArrayList();

    int s = apps.size();
    for (int idx = 0; idx < s; idx++) {
      ShareAppInfo info = new ShareAppInfo();
      ResolveInfo resolveInfo = apps.get(idx);
      info.setAppName(resolveInfo.loadLabel(pm).toString());
      info.setPackageName(resolveInfo.activityInfo.packageName);
      info.setLauncherName(resolveInfo.activityInfo.name);
      // This one activity class is dropped before sorting, so it appears in neither list.
      if (TextUtils.equals("com.tencent.mm.ui.tools.ShareToStatusUI", resolveInfo.activityInfo.name)) {
        continue;
      }

      if (preferredPackages.contains(resolveInfo.activityInfo.packageName)) {
        // Inside the preferred group one activity is forced to index 0, and another goes to index
        // 1 when at least two entries exist or is appended otherwise; e.g. betters [A, B] gives
        // [A, T, B], while [A] gives [A, T].
        if ("com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)) {
          betters.add(0, info);
        } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(resolveInfo.activityInfo.name)) {
          if (betters.size() > 1) {
            betters.add(1, info);
          } else {
            betters.add(info);
          }
        } else {
          betters.add(info);
        }
      } else {
        others.add(info);
      }
    }

    if (betters.size() > 0) {
      // checkFB becomes true once any preferred entry matches one of three hard-coded package and
      // label pairs; the outer loop repeats the same scan over betters for each preferred package.
      boolean checkFB = false;
      for (int i = 0; i < preferredPackages.size(); i++) {
        for (int j = 0; j < betters.size(); j++) {
          ShareAppInfo info = betters.get(j);
          if ("com.facebook.katana".equals(info.getPackageName()) && "Facebook".equals(info.getAppName()) ||
                  "com.facebook.orca".equals(info.getPackageName()) && "Messenger".equals(info.getAppName()) ||
                  "com.twitter.android".equals(info.getPackageName()) && "Tweet".equals(info.getAppName())) {
            checkFB = true;
            break;
          }
        }
        if (checkFB) {
          break;
        }
      }

      // Groups preferred entries by the order of preferredPackages and keeps every entry of each
      // package in its relative order; e.g. preferred [P1, P2] and betters [x of P2, y of P1, z of
      // P2] give [y, x, z].
      for (int i = 0; i < preferredPackages.size(); i++) {
        String myPackageName = preferredPackages.get(i);
        for (int j = 0; j < betters.size(); j++) {
          ShareAppInfo info = betters.get(j);
          if (myPackageName.equals(info.getPackageName())) {
            if ("com.facebook.katana".equals(info.getPackageName()) || "com.facebook.orca".equals(info.getPackageName())
                    || "com.twitter.android".equals(info.getPackageName())) {
              // When checkFB is set, entries of these three packages survive only if their label
              // is one of the three matched names; otherwise all their entries are kept.
              if (checkFB) {
                if ("Facebook".equals(info.getAppName())) {
                  result.add(info);
                } else if ("Messenger".equals(info.getAppName())) {
                  result.add(info);
                } else if ("Tweet".equals(info.getAppName())) {
                  result.add(info);
                }
              } else {
                result.add(info);
              }
            } else {
              result.add(info);
            }
          }
        }
      }
    }

    // Apps outside the preferred list follow in the order the package manager returned them; with
    // an empty preferred list, as before init, they make up the whole result.
    result.addAll(others);
    return result;
  }

  public static ArrayList<ShareAppInfo> queryTextShareApps(Context context) {
    PackageManager pm = context.getPackageManager();
    ArrayList<ShareAppInfo> result = new ArrayList();
    Intent intent = new Intent(Intent.ACTION_SEND, null);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setType("text/plain");

    List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    ArrayList<ShareAppInfo> betters = new ArrayList();
    ArrayList<ShareAppInfo> others = new ArrayList();

    int s = apps.size();
    for (int idx = 0; idx < s; idx++) {
      ShareAppInfo info = new ShareAppInfo();
      ResolveInfo resolveInfo = apps.get(idx);
      info.setAppName(resolveInfo.loadLabel(pm).toString());
      info.setPackageName(resolveInfo.activityInfo.packageName);
      info.setLauncherName(resolveInfo.activityInfo.name);
      if (preferredPackages.contains(resolveInfo.activityInfo.packageName)) {
        betters.add(info);
      } else {
        others.add(info);
      }
    }

    if (betters.size() > 0) {
      for (int i = 0; i < preferredPackages.size(); i++) {
        String myPackageName = preferredPackages.get(i);
        for (int j = 0; j < betters.size(); j++) {
          ShareAppInfo info = betters.get(j);
          if (myPackageName.equals(info.getPackageName())) {
            result.add(info);
            // Unlike the image query, only the first activity per preferred package is kept, so a
            // second text-share activity of the same package is dropped.
            break;
          }
        }
      }
    }

    result.addAll(others);
    return result;
  }

  public static void init(Context context) {
    appContext = context.getApplicationContext();
    loadPreferred(preferredPackages, context);
    refresh(context);
  }

  /**
   * Resets the list to the defaults; the context argument is not used.
   */
  public static void loadPreferred(final ArrayList<String> outPreferred, Context context) {
    outPreferred.clear();
    outPreferred.addAll(DEFAULT_PACKAGES);
  }

  public static ShareTargets getInstance() {
    return instance;
  }

  public static void refresh(Context context) {
    try {
      // Each list is queried only while null or empty; an exception stops the remaining queries
      // and is swallowed, leaving those lists as they were.
      if (instance.sendApps == null || instance.sendApps.size() == 0) {
        instance.sendApps = queryImageShareApps(context, true);
      }

      if (instance.sendMultipleApps == null || instance.sendMultipleApps.size() == 0) {
        instance.sendMultipleApps = queryImageShareApps(context, false);
      }

      if (instance.textApps == null || instance.textApps.size() == 0) {
        instance.textApps = queryTextShareApps(context);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Returns null only if refresh left the list unset, e.g. when its query threw; the lazy refresh
   * uses appContext, which init sets.
   */
  @Nullable
  public ArrayList<ShareAppInfo> getSendMultipleApps() {
    if (sendMultipleApps == null) {
      refresh(appContext);
    }
    synchronized (lock) {
      return sendMultipleApps;
    }
  }

  @Nullable
  public ArrayList<ShareAppInfo> getSendApps() {
    if (sendApps == null) {
      refresh(appContext);
    }
    synchronized (lock) {
      return sendApps;
    }
  }

  @Nullable
  public ArrayList<ShareAppInfo> getTextApps() {
    if (textApps == null) {
      refresh(appContext);
    }
    synchronized (lock) {
      return textApps;
    }
  }

}
