package app.browser.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.camera.core.StringDecoder;
import app.device.util.PackageStatusCache;
import app.filechooser.ShareIntentHelper;

/**
 * 尝试处理用户点击的链接(处理特殊应用的跳转)
 */
public class UrlHandler {
    /**
     * 处理分享链接：去掉前缀并解码后交给分享助手
     */
    public static boolean handleShareUrl(Context context, String url) {
        String shareUrlPrefix = StringDecoder.decode("");
        if (url.startsWith(shareUrlPrefix)) {
            String imgInfo = url.substring(shareUrlPrefix.length());
            try {
                ShareIntentHelper.shareText(context, URLDecoder.decode(imgInfo, StringDecoder.decode("")));
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 若网址包含指定标识且目标应用可用，则取出指定参数的值并分享到该应用
     */
    @SuppressLint("LongLogTag")
    public static boolean tryLaunchPackage(Context context, String url, String intentKey,
                                           String splitKey, String handler) {
        if (!canHandle(context, handler)) {
            return false;
        }
        boolean intented = false;
        try {
            if (url.contains(intentKey) == false) {
                return false;
            }
            String[] firstSplit = url.split(StringDecoder.decode(""));
            if (firstSplit != null && firstSplit.length == 2) {
                String[] shareUrlTab = firstSplit[1].split(StringDecoder.decode(""));
                for (int i = 0; i < shareUrlTab.length; ++i) {
                    if (TextUtils.isEmpty(shareUrlTab[i])) {
                        continue;
                    }
                    if (shareUrlTab[i].startsWith(splitKey)) {
                        String shareUrl = shareUrlTab[i].substring(2);
                        try {
                            shareUrl = URLDecoder.decode(shareUrl, StringDecoder.decode(""));
                        } catch (Exception e) {
                            // 忽略
                        }
                        intented = startShareActivity(context, shareUrl, "", null, handler);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            intented = false;
        }

        return intented;
    }

    /**
     * 依次按三组规则尝试交给同一目标应用处理
     */
    public static boolean handleLinkRules(Context context, String url) {
        return tryLaunchPackage(context, url, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""))
                || tryLaunchPackage(context, url, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""))
                || tryLaunchPackage(context, url, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 按特定规则尝试交给目标应用处理
     *
     */
    public static boolean handlePrimaryAppUrl(Context context, String url) {
        return tryLaunchPackage(context, url, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 是否可以跳转至对应的应用来执行用户要去处理的命令，前提是用户手机上存在相关软件，且是可用的
     *
     */
    public static boolean canHandle(Context context, String packageName) {
        return PackageStatusCache.isPackageAvailable(context, packageName);
    }

    /**
     * 分享指定内容到指定应用
     *
     */
    public static void shareToPackage(Context context, String content,
                                      String title, Uri imgUriToShare, String packageName) {
        startShareActivity(context, content, title, imgUriToShare, packageName);
    }

    private static boolean startShareActivity(Context context, String content,
                                              String title, Uri imgUriToShare, String packageName) {
        String action = StringDecoder.decode("");
        Intent intent = new Intent(action);
        if (imgUriToShare != null) {
            intent.setType(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), imgUriToShare);
        } else {
            intent.setType(StringDecoder.decode(""));
        }
        intent.setPackage(packageName);

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(""), title);
        }

        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(StringDecoder.decode(""), content);
            if (imgUriToShare != null) {
                intent.putExtra(StringDecoder.decode(""), content);
                intent.putExtra(StringDecoder.decode(""), content);
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 处理用户访问的网址,如果是特殊应用(功能),则使用特殊应用打开
     *
     * @param context 应用上下文
     * @param url     要打开的网址
     * @return true：如果是特殊应用则进行处理(暂停WebView加载网址);FALSE：网址未进行特殊处理(系统默认应用打开)
     */
    public static boolean handleUrl(Context context, WebView webView, String url) {
        boolean handled = false;
        if (handleLinkRules(context, url) || 
            handlePrefixedUrl(context, url) || 
            handleSecondaryAppUrl(context, url)||
            handlePrimaryAppUrl(context, url)|| 
            handleShareUrl(context, url)) {
            handled = true;
        }
        if (handled) {
            if (webView != null) {
                webView.stopLoading();
            }
        }
        return handled;
    }

    /**
     * 处理带特定前缀的网址，解码后分享到指定应用
     */
    @SuppressLint("LongLogTag")
    public static boolean handlePrefixedUrl(Context context, String url) {
        if (url.startsWith(StringDecoder.decode(""))) {
            String targetPackage = StringDecoder.decode("");
            if (!canHandle(context, targetPackage)) {
                return false;
            }
            try {
                String shareUrl = url.substring(21);
                return startShareActivity(context, URLDecoder.decode(shareUrl, StringDecoder.decode("")), "", null, targetPackage);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * 按特定规则尝试交给目标应用处理
     */
    public static boolean handleSecondaryAppUrl(Context context, String url) {
        return tryLaunchPackage(context, url, StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
